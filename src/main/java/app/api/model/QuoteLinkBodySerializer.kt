/*
 * Converts QuoteLinkBody to and from a structure of four elements: a customer name, a list of
 * BipeQuoteLine, a valid-until string and an optional visit service id. The list serializer is
 * borrowed from QuoteLinkBody.childSerializers. deserialize fills locals and a presence mask and
 * passes both to the seen0 constructor. serialize writes the three required elements and includes
 * visit_service_id only when it is set or defaults are requested.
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
public object QuoteLinkBodySerializer : GeneratedSerializer<QuoteLinkBody> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QuoteLinkBody", this, 4).apply {
        addElement("customer_name", isOptional = false)
        addElement("lines", isOptional = false)
        addElement("valid_until", isOptional = false)
        // visit_service_id is the only element a document may leave out.
        addElement("visit_service_id", isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> {
    val childSerializers = QuoteLinkBody.childSerializers
    // The order must match the descriptor indices. Entry 1 is the shared list serializer, and
    // entry 3 is nullable for visit_service_id.
    return arrayOf(String.serializer(), childSerializers[1].value, String.serializer(),
        String.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
    val childSerializers = QuoteLinkBody.childSerializers
    // Bit i marks element i as read. A body with all four keys gives 0xF, and one without
    // visit_service_id gives 0x7.
    var bitField0 = 0
    var customerName: String? = null
    var lines: List<BipeQuoteLine>? = null
    var validUntil: String? = null
    var visitServiceId: String? = null
    while (true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          customerName = decodeStringElement(descriptor, 0)
          bitField0 = bitField0 or 0x1
        }
        1 -> {
          // The unchecked cast assumes entry 1 handles List<BipeQuoteLine>. The list read so far
          // is passed as the previous value.
          lines = decodeSerializableElement(descriptor, 1,
              childSerializers[1].value as KSerializer<List<BipeQuoteLine>>, lines)
          bitField0 = bitField0 or 0x2
        }
        2 -> {
          validUntil = decodeStringElement(descriptor, 2)
          bitField0 = bitField0 or 0x4
        }
        3 -> {
          // An explicit null and an absent key both leave visitServiceId null, but only an
          // explicit null sets bit 0x8.
          visitServiceId = decodeNullableSerializableElement(descriptor, 3, String.serializer(), visitServiceId)
          bitField0 = bitField0 or 0x8
        }
        else -> throw UnknownFieldException(index)
      }
    }
    QuoteLinkBody(
      seen0 = bitField0,
      customerName = customerName,
      lines = lines,
      validUntil = validUntil,
      visitServiceId = visitServiceId,
      serializationConstructorMarker = null
    )
  }

  override fun serialize(encoder: Encoder, value: QuoteLinkBody) = encoder.encodeStructure(descriptor) {
    val childSerializers = QuoteLinkBody.childSerializers
    encodeStringElement(descriptor, 0, value.customerName)
    encodeSerializableElement(descriptor, 1,
        childSerializers[1].value as KSerializer<List<BipeQuoteLine>>, value.lines)
    encodeStringElement(descriptor, 2, value.validUntil)
    // A null value is omitted unless the format encodes defaults.
    if(shouldEncodeElementDefault(descriptor, 3) || value.visitServiceId != null) {
      encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.visitServiceId)
    }
  }
}
