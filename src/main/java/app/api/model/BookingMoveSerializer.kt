/*
 * Converts BookingMove, an agenda id plus a start string, to and from a structure of two elements.
 * deserialize loops over the elements the format reports, keeping the last value seen for each key
 * along with a presence mask. It then builds the value with the seen0 constructor. serialize
 * always writes both strings, in order.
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
public object BookingMoveSerializer : GeneratedSerializer<BookingMove> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BookingMove", this, 2).apply {
        addElement("agenda_id", isOptional = false)
        addElement("start", isOptional = false)
      }

  /**
   * Both entries are String serializers, in the same order as agenda_id and start in the
   * descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
  override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
    // With only agenda_id present the mask is 0x1, and with both it is 0x3. Any missing string
    // reaches the constructor as null.
    var bitField0 = 0
    var agendaId: String? = null
    var start: String? = null
    while (true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          agendaId = decodeStringElement(descriptor, 0)
          bitField0 = bitField0 or 0x1
        }
        1 -> {
          start = decodeStringElement(descriptor, 1)
          bitField0 = bitField0 or 0x2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    BookingMove(
      seen0 = bitField0,
      agendaId = agendaId,
      start = start,
      serializationConstructorMarker = null
    )
  }

  /**
   * Neither element is optional, so both are written every time.
   */
  override fun serialize(encoder: Encoder, value: BookingMove) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.agendaId)
    encodeStringElement(descriptor, 1, value.start)
  }
}
