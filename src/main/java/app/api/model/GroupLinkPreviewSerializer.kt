/*
 * Reads and writes GroupLinkPreview as a six-element structure in which only valid is required;
 * name, members, inviter_name, signs_up and full are optional and nullable. The descriptor's
 * element order fixes the indices 0 to 5 that deserialize matches and serialize writes, and
 * childSerializers lists the same serializers in that same order. Decoding accepts elements in any
 * order and stops when the decoder reports done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object GroupLinkPreviewSerializer : GeneratedSerializer<GroupLinkPreview> {
    /**
     * Serial names use snake case here, so inviter_name and signs_up map to the properties
     * inviterName and signsUp.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeGroupLinkPreview") {
        element<Boolean>("valid")
        element<String?>("name", isOptional = true)
        element<Int?>("members", isOptional = true)
        element<String?>("inviter_name", isOptional = true)
        element<Boolean?>("signs_up", isOptional = true)
        element<Boolean?>("full", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer()
        , String.serializer().nullable
        , Int.serializer().nullable
        , String.serializer().nullable
        , Boolean.serializer().nullable
        , Boolean.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): GroupLinkPreview {
        val dec = decoder.beginStructure(descriptor)
        var value: Boolean? = null
        var name: String? = null
        var members: Int? = null
        var inviterName: String? = null
        var signsUp: Boolean? = null
        var full: Boolean? = null
        var seenItems = 0
        while (true) {
            // An index outside 0 to 5 that reaches this when falls to the else branch and throws
            // UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    value = dec.decodeBooleanElement(descriptor, index)
                    // Only element 0 sets a bit, because absent optional elements just stay null.
                    seenItems = seenItems or 1
                }
                // An encoded null and a missing key both leave name null, so the two cases are not
                // told apart after decoding.
                1 -> name = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), name)
                2 -> members = dec.decodeNullableSerializableElement(descriptor, index, Int.serializer(), members)
                3 -> inviterName = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), inviterName)
                4 -> signsUp = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), signsUp)
                5 -> full = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), full)
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // "valid" is the only required field
        if ((seenItems and 1) != 1) throwMissingFieldException(seenItems, 1, descriptor)
        // value is non-null here because the check above throws when bit 0 is unset.
        return GroupLinkPreview(
            valid = value!!,
            name = name,
            members = members,
            inviterName = inviterName,
            signsUp = signsUp,
            full = full
        )
    }

    override fun serialize(encoder: Encoder, value: GroupLinkPreview) {
        val enc = encoder.beginStructure(descriptor)
        // valid is written unconditionally, since it is the one required element.
        enc.encodeBooleanElement(descriptor, 0, value.valid)
        // Optional elements are written only when the encoder asks for defaults or the value is
        // non-null; for example, name = null with default settings leaves the name key out, while
        // name = "x" writes it.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.members != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.members)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.inviterName != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.inviterName)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.signsUp != null) {
            enc.encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), value.signsUp)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.full != null) {
            enc.encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.full)
        }
        enc.endStructure(descriptor)
    }
}
