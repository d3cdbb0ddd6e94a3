/*
 * Converts ReservedName to and from kotlinx.serialization formats under the serial name
 * chat.bipe.shared.api.BipeReservedName, with two required elements: name, a string, and approved,
 * a boolean. deserialize reads them in any order, sets bit 1 for name and bit 2 for approved, and
 * passes the mask to ReservedName's mask-taking constructor. serialize writes both elements every
 * time.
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

public object BipeReservedNameSerializer : GeneratedSerializer<ReservedName> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeReservedName", this, 2)
    .apply {
      addElement("name", isOptional = false)
      addElement("approved", isOptional = false)
    }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      Boolean.serializer(),
  )

  override fun deserialize(decoder: Decoder): ReservedName {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    var name: String? = null
    // approved starts as false, so a missing element still passes false, and only the clear bit 2
    // tells the constructor that it was never read.
    var approved: Boolean = false
    var af: Int = 0
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        DECODE_DONE -> break

        0 -> {
          name = input.decodeStringElement(descriptor, 0)
          af = af or 1
        }

        1 -> {
          approved = input.decodeBooleanElement(descriptor, 1)
          af = af or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // For example, input with only name gives af = 1.
    return ReservedName(af, name, approved)
  }

  override fun serialize(encoder: Encoder, `value`: ReservedName) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    // Both elements are required, so neither write is guarded by shouldEncodeElementDefault.
    output
        .encodeStringElement(descriptor, 0, value.name)
    output
        .encodeBooleanElement(descriptor, 1, value.approved)

    output.endStructure(descriptor)
  }
}
