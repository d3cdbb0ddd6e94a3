/*
 * Converts HomeAccountType to and from kotlinx.serialization formats under the serial name
 * chat.bipe.shared.api.HomeAccountType, with one required string element, account_type.
 * deserialize loops over the element indexes the decoder reports, keeps the last account_type
 * read, and passes bit 1 and the value to HomeAccountType's mask-taking constructor. serialize
 * writes the string unconditionally.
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

public object HomeAccountTypeSerializer : GeneratedSerializer<HomeAccountType> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.HomeAccountType", this, 1)
    .apply {
      // This is the only element, at index 0; the count 1 given to the descriptor must match this
      // single call.
      addElement("account_type", isOptional = false)
    }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
  )

  override fun deserialize(decoder: Decoder): HomeAccountType {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    var accountType: String? = null
    // Stays 0 if account_type never appears, so the constructor receives mask 0 and a null value.
    var af: Int = 0
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        DECODE_DONE -> break

        // Any index other than 0 falls to the else branch and throws UnknownFieldException.
        0 -> {
          accountType = input.decodeStringElement(descriptor, 0)
          af = af or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    return HomeAccountType(af, accountType)
  }

  override fun serialize(encoder: Encoder, `value`: HomeAccountType) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    output
        .encodeStringElement(descriptor, 0, value.accountType)

    output.endStructure(descriptor)
  }
}
