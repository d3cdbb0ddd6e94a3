/*
 * Converts QuoteAcceptBooking to and from a structure of three required elements: an Int version,
 * a String target, and a booking slot handled by QuoteBookingSlotSerializer. deserialize reads
 * elements in whatever order the decoder gives them and records each one in a bit mask. It then
 * passes the mask and the three values to QuoteAcceptBooking's internal constructor. serialize
 * writes all three in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object QuoteAcceptBookingSerializer : GeneratedSerializer<QuoteAcceptBooking> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QuoteAcceptBooking", this, 3).apply {
    addElement("version", false)
    addElement("target", false)
    addElement("booking", false)
  }

  /**
   * There is one entry per descriptor element, in the same order: version, target, booking.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer,
      QuoteBookingSlotSerializer)

  override fun deserialize(decoder: Decoder): QuoteAcceptBooking {
    val decoder2 = decoder.beginStructure(descriptor)
    var seen1 = 0
    // An Int cannot be null, so version starts at 0. Only bit 0 of seen1 tells an absent version
    // from a real 0.
    var field1 = 0
    var field2: String? = null
    var field3: QuoteBookingSlot? = null
    var decoding = true
    while (decoding) {
      when (val index = decoder2.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          field1 = decoder2.decodeIntElement(descriptor, 0)
          seen1 = seen1 or 1
        }
        1 -> {
          field2 = decoder2.decodeStringElement(descriptor, 1)
          seen1 = seen1 or 2
        }
        2 -> {
          field3 = decoder2.decodeSerializableElement(descriptor, 2, QuoteBookingSlotSerializer,
              field3)
          seen1 = seen1 or 4
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder2.endStructure(descriptor)
    // With all three elements read, seen1 is 1 or 2 or 4, which is 7. With booking missing it is
    // 3.
    return QuoteAcceptBooking(
      seen1,
      field1,
      field2,
      field3
    )
  }

  override fun serialize(encoder: Encoder, value: QuoteAcceptBooking) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeIntElement(descriptor, 0, value.version)
    composite.encodeStringElement(descriptor, 1, value.target)
    composite.encodeSerializableElement(descriptor, 2, QuoteBookingSlotSerializer, value.booking)
    composite.endStructure(descriptor)
  }
}
