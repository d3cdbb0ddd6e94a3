/*
 * Converts a MoveClaim to and from a structure with one required string element, code. Decoding
 * loops over the indices the decoder reports until it returns -1, keeps the last code read and
 * records it in bit 0 of seen. After endStructure, a clear bit raises a missing-field error for
 * code. Encoding writes code as element 0 and closes the structure.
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

object MoveClaimSerializer : GeneratedSerializer<MoveClaim> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.MoveClaim", this, 1).apply {
            addElement("code", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(
        decoder: Decoder,
    ): MoveClaim {
        val serialDesc = descriptor
        val struct = decoder.beginStructure(serialDesc)
        var loop = true
        var index = 0
        // Bitmask of the elements that were present in the input
        var seen = 0

        var code: String? = null
        while (loop) {
            index = struct.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                // Any index other than -1 or 0 falls to the else branch and throws
                // UnknownFieldException.
                0 -> {
                    code = struct.decodeStringElement(serialDesc, index)
                    seen = seen or 1
                }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }

        struct.endStructure(serialDesc)

        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, serialDesc)
        }

        // code!! cannot fail here: reaching this line means bit 0 was set, which happens only
        // right after code is assigned.
        return MoveClaim(
            code = code!!,
        )
    }

    override fun serialize(encoder: Encoder, value: MoveClaim) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, value.`code`)
        output.endStructure(serialDesc)
    }

}
