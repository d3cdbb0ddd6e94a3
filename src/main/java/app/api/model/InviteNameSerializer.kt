/*
 * Converts InviteName, which carries one name string, to and from a structure of one element.
 * deserialize reads name when the format reports it, sets bit 0x1, and passes the mask and the
 * value to the seen0 constructor. serialize writes the name unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object InviteNameSerializer : GeneratedSerializer<InviteName> {
  /**
   * Formats see this serial name, not the Kotlin package.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.InviteName", this, 1).apply {
        addElement("name", isOptional = false)
      }

  /**
   * A single String serializer, matching the descriptor's one element.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
  override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
    // Stays 0 when the input has no name key, and in that case name reaches the constructor as
    // null.
    var bitField0 = 0
    var name: String? = null
    while (true) {
      when(val index = decodeElementIndex(descriptor)) {
        // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          name = decodeStringElement(descriptor, 0)
          bitField0 = bitField0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    InviteName(
      seen0 = bitField0,
      name = name,
      serializationConstructorMarker = null
    )
  }

  override fun serialize(encoder: Encoder, value: InviteName) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.name)
  }
}
