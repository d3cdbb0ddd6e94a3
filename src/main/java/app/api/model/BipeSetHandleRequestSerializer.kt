/*
 * Converts SetHandleRequest to and from a structure with a single required string element named
 * handle. Serialize always writes it at index 0. Deserialize loops until the decoder reports -1,
 * keeping the last handle read and setting bit 0 of the mask, then passes the mask and value to a
 * SetHandleRequest constructor.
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

object BipeSetHandleRequestSerializer : GeneratedSerializer<SetHandleRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSetHandleRequest", this, 1).apply {
        addElement("handle", false)
    }

    override final fun serialize(encoder: Encoder, value: SetHandleRequest) {
        val `$self` = value
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, `$self`.handle)
        output.endStructure(serialDesc)
    }

    override final fun deserialize(decoder: Decoder): SetHandleRequest {
        var bitMask0 = 0
        var local0: String? = null
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var index = 0
        while (index != -1) {
            // Any index other than 0 or -1 raises UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                -1 -> index = -1
                0 -> {
                    local0 = input.decodeStringElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(serialDesc)
        // Input without a handle key yields mask 0 and a null value; with the key present, the
        // mask is 1.
        return SetHandleRequest(bitMask0, local0)
    }

    override final fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer)
    }
}
