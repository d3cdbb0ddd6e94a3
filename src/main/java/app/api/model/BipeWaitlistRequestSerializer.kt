/*
 * Converts WaitlistRequest to and from kotlinx.serialization formats under the serial name
 * chat.bipe.shared.api.BipeWaitlistRequest, with four required string elements: email, platform,
 * lang and source. deserialize reads them in any order, sets bit 1 shl index for each, and hands
 * the mask and the raw strings to WaitlistRequest's mask-taking constructor. serialize writes four
 * strings at indexes 0 to 3 with no default checks.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object BipeWaitlistRequestSerializer : GeneratedSerializer<WaitlistRequest> {
  /**
   * There are four elements and none is optional, so every one appears on output.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWaitlistRequest", this, 4)
    .apply {
      addElement("email", isOptional = false)
      addElement("platform", isOptional = false)
      addElement("lang", isOptional = false)
      addElement("source", isOptional = false)
    }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer(),
      String.serializer(),
  )

  override fun deserialize(decoder: Decoder): WaitlistRequest {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    var email: String? = null
    var platform: String? = null
    var lang: String? = null
    var source: String? = null
    // A complete input sets all four bits, giving af = 1+2+4+8 = 15; any smaller value means at
    // least one string is missing and stays null.
    var af: Int = 0
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        DECODE_DONE -> break

        0 -> {
          // No previous value is passed, so a repeated key simply overwrites the earlier string.
          email = input.decodeStringElement(descriptor, 0)
          af = af or 1
        }

        1 -> {
          platform = input.decodeStringElement(descriptor, 1)
          af = af or 2
        }

        2 -> {
          lang = input.decodeStringElement(descriptor, 2)
          af = af or 4
        }

        3 -> {
          source = input.decodeStringElement(descriptor, 3)
          af = af or 8
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Missing strings arrive here as null, with their bits clear.
    return WaitlistRequest(af, email, platform, lang, source)
  }

  override fun serialize(encoder: Encoder, `value`: WaitlistRequest) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    // The writes follow descriptor indexes 0 to 3 in order.
    output
        .encodeStringElement(descriptor, 0, value.token)
    output
        .encodeStringElement(descriptor, 1, value.platform)
    output
        .encodeStringElement(descriptor, 2, value.locale)
    output
        .encodeStringElement(descriptor, 3, value.appName)

    output.endStructure(descriptor)
  }
}
