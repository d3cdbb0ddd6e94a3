/*
 * Serializes PhoneMove as a four-element structure: id, direction and state are required strings,
 * and ends is an optional nullable Instant written through InstantSerializer. serialize always
 * writes the three strings in index order and writes ends only when it is non-null or the format
 * asks for defaults. deserialize accepts elements in any order and records each one seen as a bit
 * (1, 2, 4, 8). It passes that mask, together with the possibly null values, to PhoneMove's
 * seen-fields constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import app.api.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException

object PhoneMoveSerializer: GeneratedSerializer<PhoneMove> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipePhoneMove", this, 4).apply {
            // false makes id required; the same applies to direction and state, while ends is
            // optional.
            addElement("id", false)
            addElement("direction", false)
            addElement("state", false)
            addElement("ends", true)
        }

    /**
     * The order must match the descriptor's indices; ends uses the nullable wrapper because its
     * value may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer, InstantSerializer.nullable)

    override fun serialize(encoder: Encoder, value: PhoneMove) {

        val output = encoder.beginStructure(descriptor)
        val serialDesc = descriptor

        output.encodeStringElement(serialDesc, 0, value.id)
        output.encodeStringElement(serialDesc, 1, value.direction)
        output.encodeStringElement(serialDesc, 2, value.state)
        // When ends is null and defaults are not requested, index 3 is left out of the output
        // entirely.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.ends != null) output.encodeNullableSerializableElement(
            serialDesc,
            3,
            InstantSerializer,
            value.ends
        )

        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): PhoneMove {

        val input = decoder.beginStructure(descriptor)
        val serialDesc = descriptor

        // These start as null so that a required field missing from the input reaches the
        // constructor as null with its bit clear.
        var id: String? = null
        var direction: String? = null
        var state: String? = null

        var ends: Instant? = null
        var setBits0 = 0

        var done = false
        while (!done) {
            @Suppress("NAME_SHADOWING") val index =
                input.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> done = true
                0 -> {
                    id = input.decodeStringElement(serialDesc, 0)
                    setBits0 = setBits0 or 0x0000_0001
                }
                1 -> {
                    direction = input.decodeStringElement(serialDesc, 1)
                    setBits0 = setBits0 or 0x0000_0002
                }
                2 -> {
                    state = input.decodeStringElement(serialDesc, 2)
                    setBits0 = setBits0 or 0x0000_0004
                }
                3 -> {
                    // The current value of ends is passed as the previous value, which a format
                    // may use when the element appears more than once.
                    ends = input.decodeNullableSerializableElement(
                        serialDesc,
                        3,
                        InstantSerializer,
                        ends
                    )
                    // For input carrying id, direction and state but no ends, setBits0 ends as
                    // 1|2|4 = 7, so bit 8 is clear.
                    setBits0 = setBits0 or 0x0000_0008
                }

                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc)

        // The seen-fields constructor reports missing required fields and fills in defaults.
        val ret = PhoneMove(setBits0, id, direction, state, ends)

        return ret
    }
}
