/*
 * Converts BipeChatAssignment to and from a structure of five string elements, in which only
 * assignee_seat_id may be null or absent. deserialize collects the elements into locals and a
 * presence mask, then calls the seen0 constructor. serialize writes the four required strings and
 * writes assignee_seat_id only when needed. Indices in the descriptor, childSerializers and both
 * methods must match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
public object BipeChatAssignmentSerializer : GeneratedSerializer<BipeChatAssignment> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeChatAssignment", this, 5).apply {
        addElement("room_id", isOptional = false)
        // isOptional marks assignee_seat_id as the one element a document may leave out.
        addElement("assignee_seat_id", isOptional = true)
        addElement("status", isOptional = false)
        addElement("opened_at", isOptional = false)
        addElement("updated_at", isOptional = false)
      }

  /**
   * Entry 1 is nullable to match the element that may be null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      String.serializer().nullable, String.serializer(), String.serializer(), String.serializer())

  override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
    // Bit i of the mask records that element i was read. With room_id, status, opened_at and
    // updated_at present but no assignee, the mask is 0x1|0x4|0x8|0x10 = 0x1D.
    var bitField0 = 0
    var roomId: String? = null
    var assigneeSeatId: String? = null
    var status: String? = null
    var openedAt: String? = null
    var updatedAt: String? = null
    while (true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          roomId = decodeStringElement(descriptor, 0)
          bitField0 = bitField0 or 0x1
        }
        1 -> {
          // Accepts an explicit null. When the key is absent, the local stays null and bit 0x2
          // stays clear.
          assigneeSeatId = decodeNullableSerializableElement(descriptor, 1, String.serializer(), assigneeSeatId)
          bitField0 = bitField0 or 0x2
        }
        2 -> {
          status = decodeStringElement(descriptor, 2)
          bitField0 = bitField0 or 0x4
        }
        3 -> {
          openedAt = decodeStringElement(descriptor, 3)
          bitField0 = bitField0 or 0x8
        }
        4 -> {
          updatedAt = decodeStringElement(descriptor, 4)
          bitField0 = bitField0 or 0x10
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // Any required string that is still null here is passed as it is, and the mask goes along so
    // that missing elements can be told apart.
    BipeChatAssignment(
      seen0 = bitField0,
      roomId = roomId,
      assigneeSeatId = assigneeSeatId,
      status = status,
      openedAt = openedAt,
      updatedAt = updatedAt,
      serializationConstructorMarker = null
    )
  }

  override fun serialize(encoder: Encoder, value: BipeChatAssignment) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.roomId)
    // A null assignee is left out unless the format asks to encode defaults. A non-null assignee
    // is always written.
    if(shouldEncodeElementDefault(descriptor, 1) || value.assigneeSeatId != null) {
      encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.assigneeSeatId)
    }
    encodeStringElement(descriptor, 2, value.status)
    encodeStringElement(descriptor, 3, value.openedAt)
    encodeStringElement(descriptor, 4, value.updatedAt)
  }
}
