/*
 * Encodes and decodes an owner's order input as a four-element structure: a list of order lines,
 * fulfilment and payment strings, and a booking customer. Indices in the descriptor,
 * childSerializers, the decode loop and serialize must line up, since each element is addressed by
 * position. Decoding collects values into nullable locals and a bit mask of what arrived, then
 * hands both to the model's constructor.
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
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
internal object OwnerOrderInputSerializer : GeneratedSerializer<OwnerOrderInput> {
  /**
   * All four elements are marked non-optional, so none may be left out of the input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.OwnerOrderInput", this, 4).also {
    it.addElement("lines", false)
    it.addElement("fulfilment", false)
    it.addElement("payment", false)
    it.addElement("customer", false)
  }
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = OwnerOrderInput.serializers
    return arrayOf(serializers[0].value, StringSerializer, StringSerializer, BipeBookingCustomerSerializer)
  }
  override fun deserialize(decoder: Decoder): OwnerOrderInput {
    val descriptor = descriptor
    // Bit i is set once element i has been read; for example, lines and customer alone give 0x1 |
    // 0x8 = 9.
    var seenein0: Int = 0
    val serializers = OwnerOrderInput.serializers
    var local0: List<BipeOrderLineInput>? = null
    var local1: String? = null
    var local2: String? = null
    var local3: BipeBookingCustomer? = null
    val inputComposite = decoder.beginStructure(descriptor)
    var loop = true
    while (loop) {
      // Elements may arrive in any order; -1 ends the structure, and any index outside 0..3 aborts
      // with UnknownFieldException.
      when (val i = inputComposite.decodeElementIndex(descriptor)) {
        -1 -> loop = false
        0 -> {
          local0 = inputComposite.decodeSerializableElement(descriptor, 0, serializers[0].value, local0)
          seenein0 = seenein0 or 0x00000001
        }
        1 -> {
          local1 = inputComposite.decodeStringElement(descriptor, 1)
          seenein0 = seenein0 or 0x00000002
        }
        2 -> {
          local2 = inputComposite.decodeStringElement(descriptor, 2)
          seenein0 = seenein0 or 0x00000004
        }
        3 -> {
          local3 = inputComposite.decodeSerializableElement(descriptor, 3, BipeBookingCustomerSerializer, local3)
          seenein0 = seenein0 or 0x00000008
        }
        else -> throw UnknownFieldException(i)
      }
    }
    inputComposite.endStructure(descriptor)
    // The seen mask lets the constructor report missing elements.
    return OwnerOrderInput(
      seenein0,
      local0,
      local1,
      local2,
      local3
    )
  }
  override fun serialize(encoder: Encoder, value: OwnerOrderInput) {
    val descriptor = descriptor
    val outputComposite = encoder.beginStructure(descriptor)
    val serializers = OwnerOrderInput.serializers
    // Every element is written unconditionally, in index order.
    outputComposite.encodeSerializableElement(descriptor, 0, serializers[0].value, value.lines)
    outputComposite.encodeStringElement(descriptor, 1, value.fulfilment)
    outputComposite.encodeStringElement(descriptor, 2, value.payment)
    outputComposite.encodeSerializableElement(descriptor, 3, BipeBookingCustomerSerializer, value.customer)
    outputComposite.endStructure(descriptor)
  }
}
