/*
 * Converts QuoteRequest to and from a structure of four string elements, id, business_id,
 * customer_id and created_at, all declared required. Serialize writes all four in index order with
 * no null or default checks. Deserialize reads them in any order into locals, records each read in
 * a bitmask and passes the mask and values to a QuoteRequest constructor. childSerializers lists
 * one plain StringSerializer per index, matching the descriptor.
 */
@file:OptIn(InternalSerializationApi::class)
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

object BipeQuoteRequestSerializer : GeneratedSerializer<QuoteRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQuoteRequest", this, 4).apply {
        addElement("id", false)
        addElement("business_id", false)
        addElement("customer_id", false)
        addElement("created_at", false)
    }

    override final fun serialize(encoder: Encoder, value: QuoteRequest) {
        val `$self` = value
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Every field is written unconditionally because none of the four elements is optional.
        output.encodeStringElement(serialDesc, 0, `$self`.id)
        output.encodeStringElement(serialDesc, 1, `$self`.businessId)
        output.encodeStringElement(serialDesc, 2, `$self`.customerId)
        output.encodeStringElement(serialDesc, 3, `$self`.createdAt)
        output.endStructure(serialDesc)
    }

    override final fun deserialize(decoder: Decoder): QuoteRequest {
        // Each set bit marks an element that was read.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var index = 0
        while (index != -1) {
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                -1 -> index = -1
                0 -> {
                    // A repeated key simply overwrites the local, because decodeStringElement
                    // takes no previous value.
                    local0 = input.decodeStringElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeStringElement(serialDesc, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeStringElement(serialDesc, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = input.decodeStringElement(serialDesc, 3)
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(serialDesc)
        // With all four keys present the mask is 1+2+4+8 = 15. Input missing created_at gives 7
        // and leaves local3 null when it reaches the constructor.
        return QuoteRequest(bitMask0, local0, local1, local2, local3)
    }

    override final fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }
}
