/*
 * Converts BipeSlotDay to and from a structure with a date string at index 0 and a list of booking
 * slots at index 1, both required. The list serializer is not built here. It comes from
 * BipeSlotDay.serializers[1], so the same instance is used for the child list, for decoding and
 * for encoding. deserialize collects elements in any order, checks the mask, and then builds the
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

object BipeSlotDaySerializer : GeneratedSerializer<BipeSlotDay> {
  override val descriptor: SerialDescriptor = run {
    val titled = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSlotDay", this, 2)
    titled.addElement(name = "date", isOptional = false)
    titled.addElement(name = "slots", isOptional = false)
    titled
  }

  /**
   * childSerializers returns the same lazy list serializer that deserialize and serialize use.
   * Slot 1 of BipeSlotDay.serializers has to exist.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer, BipeSlotDay.serializers[1].value)

  override fun deserialize(decoder: Decoder): BipeSlotDay {
    // One bit per element index that has been read
    var seen = 0
    var date: String? = null
    var slots: List<BipeBookingSlot>? = null
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            date = decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            // The slots already read so far are passed as the previous value. If a format sees the
            // element twice, it can build on the first value.
            slots = decodeSerializableElement(descriptor, 1, BipeSlotDay.serializers[1].value, slots)
            seen = seen or 2
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Mask 3 requires both date and slots. If only date arrives, seen is 1, so the call throws.
    if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
    return BipeSlotDay(
        date = date!!,
        slots = slots!!,
    )
  }

  override fun serialize(encoder: Encoder, value: BipeSlotDay) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.date)
    // The list is encoded with the same serializer from slot 1 that is used to decode it.
    encodeSerializableElement(descriptor, 1, BipeSlotDay.serializers[1].value, value.slots)
  }
}
