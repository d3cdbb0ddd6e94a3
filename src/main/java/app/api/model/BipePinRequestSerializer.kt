/*
 * Reads and writes BipePinRequest as a structure with a single required pin string. Decoding
 * collects the pin and a one-bit mask of whether it was seen, then hands both to the mask-taking
 * constructor. Encoding always writes the pin. The file-level suppression gives access to
 * kotlinx.serialization's internal serializer classes.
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

object BipePinRequestSerializer : GeneratedSerializer<BipePinRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipePinRequest", this, 1).apply {
        // Required, so the descriptor reports pin as non-optional to formats that inspect it.
        addElement("pin", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }

    override fun deserialize(decoder: Decoder): BipePinRequest {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var pin: String? = null
        // Becomes 1 once pin is read; it stays 0 for input with no pin, and pin then stays null.
        var index = 0
        var keepGoing = true
        while (keepGoing) {
            // A -1 index ends the loop; any index other than 0 throws UnknownFieldException.
            when (val element = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> keepGoing = false
                0 -> {
                    pin = compositeDecoder.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return BipePinRequest(index, pin)
    }

    override fun serialize(encoder: Encoder, value: BipePinRequest) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.pin)
        compositeEncoder.endStructure(descriptor)
    }
}
