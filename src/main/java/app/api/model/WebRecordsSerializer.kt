/*
 * Reads and writes a pair of lists, bookings and orders, as a two-element structure. Both list
 * serializers come from the model's lazily filled serializer array at slots 0 and 1, so those
 * slots must stay in step with the descriptor order. Decoding accepts the elements in any order,
 * records each in a seen mask and passes the lists with the mask to the model's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@InternalSerializationApi
internal object WebRecordsSerializer : GeneratedSerializer<BipeWebRecords> {
  /**
   * Both elements are marked required.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWebRecords", this, 2).also {
    it.addElement("bookings", false)
    it.addElement("orders", false)
  }
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = BipeWebRecords.serializers
    return arrayOf(serializers[0].value, serializers[1].value)
  }
  override fun deserialize(decoder: Decoder): BipeWebRecords {
    val descriptor = descriptor
    var seenein0: Int = 0
    val serializers = BipeWebRecords.serializers
    var local0: List<BipeBooking>? = null
    var local1: List<BipeOrder>? = null
    val inputComposite = decoder.beginStructure(descriptor)
    var loop = true
    while (loop) {
      when (val i = inputComposite.decodeElementIndex(descriptor)) {
        -1 -> loop = false
        // Bookings set bit 0 and orders bit 1, so a body with only orders yields 0x2.
        0 -> {
          // The array slot is cast to the element's list type so the decoded value fits local0;
          // the cast is unchecked, so a mismatched slot is not caught here.
          local0 = inputComposite.decodeSerializableElement(descriptor, 0, serializers[0].value as KSerializer<List<BipeBooking>>, local0)
          seenein0 = seenein0 or 0x00000001
        }
        1 -> {
          local1 = inputComposite.decodeSerializableElement(descriptor, 1, serializers[1].value as KSerializer<List<BipeOrder>>, local1)
          seenein0 = seenein0 or 0x00000002
        }
        else -> throw UnknownFieldException(i)
      }
    }
    inputComposite.endStructure(descriptor)
    // The seen mask lets the constructor report missing elements.
    return BipeWebRecords(
      seenein0,
      local0,
      local1
    )
  }
  override fun serialize(encoder: Encoder, value: BipeWebRecords) {
    val descriptor = descriptor
    val outputComposite = encoder.beginStructure(descriptor)
    val serializers = BipeWebRecords.serializers
    // Both lists are always written, even when empty.
    outputComposite.encodeSerializableElement(descriptor, 0, serializers[0].value, value.bookings)
    outputComposite.encodeSerializableElement(descriptor, 1, serializers[1].value, value.orders)
    outputComposite.endStructure(descriptor)
  }
}
