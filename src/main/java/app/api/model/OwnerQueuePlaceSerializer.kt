/*
 * Encodes and decodes OwnerQueuePlace as a structure with a required customer, handled by
 * BipeBookingCustomerSerializer, and an optional nullable service_id string. deserialize tracks
 * the elements it sees in a bit mask and fails only when customer is absent. serialize always
 * writes customer, but writes service_id only when it is non-null or the encoder asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object OwnerQueuePlaceSerializer : GeneratedSerializer<OwnerQueuePlace> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.OwnerQueuePlace", this, 2).apply {
        addElement("customer", isOptional = false)
        // Because this element is optional, input may omit service_id, and tmp_serviceId then
        // stays null.
        addElement("service_id", isOptional = true)
      }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      BipeBookingCustomerSerializer,
      String.serializer().nullable,
      )

  public override fun deserialize(decoder: Decoder): OwnerQueuePlace = decoder.decodeStructure(descriptor) {
      var DEC_COUNT = 0
      var tmp_customer: BipeBookingCustomer? = null
      var tmp_serviceId: String? = null
    var loop = true
    while(loop) {
      when (val index = decodeElementIndex(descriptor)) {
        0 -> { DEC_COUNT = DEC_COUNT or 0b1
            tmp_customer = decodeSerializableElement(descriptor, 0, BipeBookingCustomerSerializer, tmp_customer)
        }
        1 -> { DEC_COUNT = DEC_COUNT or 0b10
            // The nullable decode also accepts an explicit null value for service_id.
            tmp_serviceId = decodeNullableSerializableElement(descriptor, 1, String.serializer(), tmp_serviceId)
        }
        DECODE_DONE -> { loop = false }
        else -> throw UnknownFieldException(index)
      }
    }
    // Only the customer is required; service_id defaults to null
    if(DEC_COUNT and 0b1 == 0) throwMissingFieldException(DEC_COUNT, 0b1, descriptor)
    // Input holding only a customer gives DEC_COUNT 0b1, which passes the check and yields
    // serviceId null.
    OwnerQueuePlace(tmp_customer!!, tmp_serviceId)
  }

  public override fun serialize(encoder: Encoder, `value`: OwnerQueuePlace): Unit = encoder.encodeStructure(descriptor) {
    encodeSerializableElement(descriptor, 0, BipeBookingCustomerSerializer, value.customer)
    // If the encoder does not ask for defaults, a null serviceId is left out entirely. A non-null
    // value such as "s1" is always written.
    if(shouldEncodeElementDefault(descriptor, 1) || value.serviceId != null) encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.serviceId)
  }
}
