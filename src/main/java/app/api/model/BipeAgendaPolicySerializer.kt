/*
 * Converts BipeAgendaPolicy to and from any kotlinx.serialization format as a structure of seven
 * elements. deserialize reads the elements in whatever order the format yields them and records
 * each one in a bit mask. It then hands the values and the mask to BipeAgendaPolicy's seen0
 * constructor. serialize writes all seven elements in index order. The element indices used in the
 * descriptor, childSerializers and both methods must stay in step with one another.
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
public object BipeAgendaPolicySerializer : GeneratedSerializer<BipeAgendaPolicy> {
  /**
   * Formats see this serial name, which is independent of the Kotlin package. The element names
   * are the wire keys, so renaming one breaks compatibility with data that already exists.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAgendaPolicy", this, 7).apply {
        addElement("min_notice_minutes", isOptional = false)
        addElement("horizon_days", isOptional = false)
        addElement("slot_step_minutes", isOptional = false)
        addElement("cancel_window_minutes", isOptional = false)
        addElement("confirm_mode", isOptional = false)
        addElement("max_open_bookings_per_customer", isOptional = false)
        addElement("reminder_minutes", isOptional = false)
      }

  /**
   * Entry i is the serializer for descriptor element i. Only reminder_minutes borrows its
   * serializer from BipeAgendaPolicy.childSerializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val childSerializers = BipeAgendaPolicy.childSerializers
    return arrayOf(Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), String.serializer(),
        Int.serializer(), childSerializers[6].value)
  }

  override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
    val childSerializers = BipeAgendaPolicy.childSerializers
    // Bit i is set once element i is read. If only min_notice_minutes and confirm_mode arrive, the
    // mask is 0x1 or 0x10 = 0x11, and seen0 carries that value.
    var bitField0 = 0
    // Int elements that are missing stay 0 here, and missing references stay null. Only the mask
    // tells an absent element apart from a real zero.
    var minNoticeMinutes = 0
    var horizonDays = 0
    var slotStepMinutes = 0
    var cancelWindowMinutes = 0
    var confirmMode: String? = null
    var maxOpenBookingsPerCustomer = 0
    var reminderMinutes: List<Int>? = null
    while (true) {
      // A repeated key overwrites the earlier value. An index the descriptor lacks throws
      // UnknownFieldException.
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          minNoticeMinutes = decodeIntElement(descriptor, 0)
          bitField0 = bitField0 or 0x1
        }
        1 -> {
          horizonDays = decodeIntElement(descriptor, 1)
          bitField0 = bitField0 or 0x2
        }
        2 -> {
          slotStepMinutes = decodeIntElement(descriptor, 2)
          bitField0 = bitField0 or 0x4
        }
        3 -> {
          cancelWindowMinutes = decodeIntElement(descriptor, 3)
          bitField0 = bitField0 or 0x8
        }
        4 -> {
          confirmMode = decodeStringElement(descriptor, 4)
          bitField0 = bitField0 or 0x10
        }
        5 -> {
          maxOpenBookingsPerCustomer = decodeIntElement(descriptor, 5)
          bitField0 = bitField0 or 0x20
        }
        6 -> {
          // The cast is unchecked at runtime, so entry 6 of the companion must really handle
          // List<Int>. The list read so far is passed as the previous value.
          reminderMinutes = decodeSerializableElement(descriptor, 6,
              childSerializers[6].value as KSerializer<List<Int>>, reminderMinutes)
          bitField0 = bitField0 or 0x40
        }
        else -> throw UnknownFieldException(index)
      }
    }
    BipeAgendaPolicy(
      seen0 = bitField0,
      minNoticeMinutes = minNoticeMinutes,
      horizonDays = horizonDays,
      slotStepMinutes = slotStepMinutes,
      cancelWindowMinutes = cancelWindowMinutes,
      confirmMode = confirmMode,
      maxOpenBookingsPerCustomer = maxOpenBookingsPerCustomer,
      reminderMinutes = reminderMinutes,
      serializationConstructorMarker = null
    )
  }

  /**
   * Writes every element unconditionally, zeros included, so the output carries all seven keys.
   */
  override fun serialize(encoder: Encoder, value: BipeAgendaPolicy) = encoder.encodeStructure(descriptor) {
    val childSerializers = BipeAgendaPolicy.childSerializers
    encodeIntElement(descriptor, 0, value.minNoticeMinutes)
    encodeIntElement(descriptor, 1, value.horizonDays)
    encodeIntElement(descriptor, 2, value.slotStepMinutes)
    encodeIntElement(descriptor, 3, value.cancelWindowMinutes)
    encodeStringElement(descriptor, 4, value.confirmMode)
    encodeIntElement(descriptor, 5, value.maxOpenBookingsPerCustomer)
    encodeSerializableElement(descriptor, 6,
        childSerializers[6].value as KSerializer<List<Int>>, value.reminderMinutes)
  }
}
