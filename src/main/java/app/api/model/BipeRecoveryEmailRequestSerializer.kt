/*
 * Converts a BipeRecoveryEmailRequest to and from a structure with one required string element,
 * email, through kotlinx.serialization encoders and decoders. The descriptor fixes the element's
 * name and index 0. deserialize walks the indices the decoder reports, marks each element it reads
 * in a seen bitmask and, after closing the structure, fails if email never arrived. serialize
 * always writes the single element. The file-level suppression allows use of the library's
 * internal serializer types and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object BipeRecoveryEmailRequestSerializer : GeneratedSerializer<BipeRecoveryEmailRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeRecoveryEmailRequest", this, 1).apply {
            addElement("email", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(
        decoder: Decoder,
    ): BipeRecoveryEmailRequest {
        val serialDesc = descriptor
        val struct = decoder.beginStructure(serialDesc)
        var loop = true
        var index = 0
        // Bitmask of the elements that were present in the input
        var seen = 0

        var email: String? = null
        while (loop) {
            // The decoder returns -1 once no elements remain; any index other than 0 throws
            // UnknownFieldException.
            index = struct.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    email = struct.decodeStringElement(serialDesc, index)
                    seen = seen or 1
                }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }

        struct.endStructure(serialDesc)

        // With no email in the input, seen stays 0, and 0 and 1 gives 0, so the call throws with
        // the required mask 1.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, serialDesc)
        }

        return BipeRecoveryEmailRequest(
            email = email!!,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeRecoveryEmailRequest) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, value.`email`)
        output.endStructure(serialDesc)
    }

}
