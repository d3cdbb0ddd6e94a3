/*
 * Converts BipeGroupLink to and from a structured encoding, mapping its eight properties to
 * snake_case element names. The descriptor fixes each element's name and index. serialize writes
 * elements 0 to 7 in that order. deserialize accepts them in whatever order the decoder reports
 * and records each one as a bit in a mask; after the structure ends, the mask must be 0xff or a
 * missing-field exception names the absent elements. The file-level suppression lets the code use
 * the library's internal GeneratedSerializer, PluginGeneratedSerialDescriptor and
 * throwMissingFieldException.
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
object BipeGroupLinkSerializer : GeneratedSerializer<BipeGroupLink> {
    /**
     * The serial name is the string passed here, not this object's package. Passing this object
     * lets the descriptor take element descriptors from childSerializers. The count 8 must equal
     * the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeGroupLink",
        app.api.model.BipeGroupLinkSerializer,
        8,
    ).also {
        // Every element passes false for isOptional, so all eight are required. An element's
        // position in this list is the index used by serialize and deserialize.
        it.addElement("id", false)
        it.addElement("created_by", false)
        it.addElement("created_at", false)
        it.addElement("expires_at", false)
        it.addElement("signs_up", false)
        it.addElement("joined", false)
        it.addElement("signups", false)
        it.addElement("signups_left", false)
    }

    /**
     * Entries follow element index order: four strings, one boolean and three ints. One String and
     * one Int serializer instance are reused across the slots.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            Boolean.serializer(),
            intSerializer,
            intSerializer,
            intSerializer,
        )
    }

    /**
     * The typed encode calls match the child serializers by index, so no nested serializer is
     * invoked.
     */
    override fun serialize(encoder: Encoder, value: BipeGroupLink) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.createdBy)
        output.encodeStringElement(descriptor, 2, value.createdAt)
        output.encodeStringElement(descriptor, 3, value.expiresAt)
        output.encodeBooleanElement(descriptor, 4, value.signsUp)
        output.encodeIntElement(descriptor, 5, value.joined)
        output.encodeIntElement(descriptor, 6, value.signups)
        output.encodeIntElement(descriptor, 7, value.signupsLeft)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BipeGroupLink {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements read so far
        var seen = 0
        // The strings start as null so their absence can be caught by the !! below. The boolean
        // and ints start at false and 0, so only the mask shows whether they arrived.
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        var field3: String? = null
        var field4 = false
        var field5 = 0
        var field6 = 0
        var field7 = 0
        // The loop ends when the decoder returns -1. A repeated element overwrites its field and
        // leaves its bit set. Any index above 7 raises UnknownFieldException.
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
                3 -> {
                    field3 = input.decodeStringElement(descriptor, index)
                    seen = seen or 8
                }
                4 -> {
                    field4 = input.decodeBooleanElement(descriptor, index)
                    seen = seen or 0x10
                }
                5 -> {
                    field5 = input.decodeIntElement(descriptor, index)
                    seen = seen or 0x20
                }
                6 -> {
                    field6 = input.decodeIntElement(descriptor, index)
                    seen = seen or 0x40
                }
                7 -> {
                    field7 = input.decodeIntElement(descriptor, index)
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // 0xff sets bits 0 through 7. For example, input without signups_left leaves seen at 0x7f,
        // so the exception fires before any !! can run.
        if (seen != 0xff) {
            throwMissingFieldException(seen, 0xff, descriptor)
        }
        // The !! assertions cannot fail here, because seen == 0xff means every string branch
        // assigned its field.
        return BipeGroupLink(
            id = field0!!,
            createdBy = field1!!,
            createdAt = field2!!,
            expiresAt = field3!!,
            signsUp = field4,
            joined = field5,
            signups = field6,
            signupsLeft = field7,
        )
    }
}
