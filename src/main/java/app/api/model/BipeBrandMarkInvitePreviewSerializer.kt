/*
 * Converts BipeBrandMarkInvitePreview to and from a structure of five string fields under the
 * serial name given in the descriptor. The descriptor fixes each field's index, and
 * childSerializers, deserialize and serialize all follow that same index order. Decoding reads
 * fields in whatever order the input gives, records each one in a bit mask, and passes the mask
 * with the values to the model's constructor. Encoding writes every field in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeBrandMarkInvitePreviewSerializer : GeneratedSerializer<BipeBrandMarkInvitePreview> {
    override val descriptor: SerialDescriptor = run {
        val generatedSerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBrandMarkInvitePreview", this, 5)
        // The false flag marks each of the five elements as not optional.
        generatedSerialDescriptor.addElement("brand", false)
        generatedSerialDescriptor.addElement("brand_name", false)
        generatedSerialDescriptor.addElement("cnpj", false)
        generatedSerialDescriptor.addElement("label", false)
        generatedSerialDescriptor.addElement("expires_at", false)
        generatedSerialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One string serializer per element, in descriptor order.
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): BipeBrandMarkInvitePreview {
        val descriptor2 = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor2)
        var brand: String? = null
        // Bit set of the elements read so far
        var seen = 0
        var brandName: String? = null
        var cnpj: String? = null
        var label: String? = null
        var expiresAt: String? = null
        var decoding = true
        while (decoding) {
            // Returns the next field's index in input order, or -1 once the structure has no more
            // fields.
            val index = compositeDecoder.decodeElementIndex(descriptor2)
            if (index != -1) {
                // Any index outside 0 to 4 throws UnknownFieldException.
                when (index) {
                    // Each field sets its own bit, 1, 2, 4, 8 or 16, so a complete input ends with
                    // seen = 31 and one without expires_at ends at 15; a repeated key keeps its
                    // last value.
                    0 -> {
                        brand = compositeDecoder.decodeStringElement(descriptor2, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        brandName = compositeDecoder.decodeStringElement(descriptor2, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        cnpj = compositeDecoder.decodeStringElement(descriptor2, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        label = compositeDecoder.decodeStringElement(descriptor2, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        expiresAt = compositeDecoder.decodeStringElement(descriptor2, 4)
                        seen = seen or 16
                    }
                    else -> throw UnknownFieldException(index)
                }
            } else {
                decoding = false
            }
        }
        compositeDecoder.endStructure(descriptor2)
        // Fields absent from the input reach the constructor as null, with their bits clear in
        // seen.
        return BipeBrandMarkInvitePreview(seen, brand, brandName, cnpj, label, expiresAt)
    }

    override fun serialize(encoder: Encoder, value: BipeBrandMarkInvitePreview) {
        val descriptor2 = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor2)
        // All five fields are written unconditionally, since none is optional.
        compositeEncoder.encodeStringElement(descriptor2, 0, value.brand)
        compositeEncoder.encodeStringElement(descriptor2, 1, value.brandName)
        compositeEncoder.encodeStringElement(descriptor2, 2, value.cnpj)
        compositeEncoder.encodeStringElement(descriptor2, 3, value.label)
        compositeEncoder.encodeStringElement(descriptor2, 4, value.expiresAt)
        compositeEncoder.endStructure(descriptor2)
    }
}
