/*
 * Converts BipePasswordOnceRequest, three strings named device_id, challenge and signature, to and
 * from a structured encoding. serialize writes the three in descriptor order. deserialize reads
 * them in the order the decoder gives and sets one bit of seen per element. Unless all three bits
 * are set, it fails with a missing-field exception. The suppressions give access to the library's
 * internal serializer helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BipePasswordOnceRequestSerializer : GeneratedSerializer<BipePasswordOnceRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipePasswordOnceRequest",
        app.api.model.BipePasswordOnceRequestSerializer,
        3,
    ).also {
        // All three elements are required, and their order here gives them indices 0, 1 and 2.
        it.addElement("device_id", false)
        it.addElement("challenge", false)
        it.addElement("signature", false)
    }

    /**
     * A single String serializer instance fills all three slots in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, stringSerializer)
    }

    override fun serialize(encoder: Encoder, value: BipePasswordOnceRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.deviceId)
        output.encodeStringElement(descriptor, 1, value.challenge)
        output.encodeStringElement(descriptor, 2, value.signature)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BipePasswordOnceRequest {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements read so far
        var seen = 0
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        // The loop ends on -1. A repeated element keeps its last value. Any index other than 0 to
        // 2 raises UnknownFieldException.
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    field0 = input.decodeStringElement(descriptor, index)
                    seen = seen or 1
                }
                1 -> {
                    field1 = input.decodeStringElement(descriptor, index)
                    seen = seen or 2
                }
                2 -> {
                    field2 = input.decodeStringElement(descriptor, index)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // 7 sets bits 0, 1 and 2. For example, reading only device_id and signature gives seen =
        // 5, so challenge is reported missing.
        if (seen != 7) {
            throwMissingFieldException(seen, 7, descriptor)
        }
        // seen == 7 guarantees each field was assigned, so these !! assertions hold.
        return BipePasswordOnceRequest(
            deviceId = field0!!,
            challenge = field1!!,
            signature = field2!!,
        )
    }
}
