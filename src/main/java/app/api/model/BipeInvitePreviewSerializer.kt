/*
 * Converts BipeInvitePreview to and from a structure of a required boolean, valid, plus two
 * optional nullable strings, inviter_handle and expires_at. Decoding fills local variables by
 * element index, tracks reads in a bit mask and rejects input that lacks valid. The string
 * elements default to null. Encoding always writes valid and writes each string only when it is
 * non-null or when the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BipeInvitePreviewSerializer : GeneratedSerializer<BipeInvitePreview> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeInvitePreview",
            this,
            3,
        )
        serialDesc.addElement("valid", false)
        serialDesc.addElement("inviter_handle", true)
        // expires_at is decoded as a nullable string, so no date parsing happens in this
        // serializer.
        serialDesc.addElement("expires_at", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): BipeInvitePreview {
        val dec = decoder.beginStructure(descriptor)
        var isDone = false
        var seenMask = 0
        // The initial false never reaches the result on its own: if valid is absent, the mask
        // check below throws first.
        var readValid = false
        var readInviterHandle: String? = null
        var readExpiresAt: String? = null

        while (!isDone) {
            // Elements may arrive in any order. An index outside 0 to 2, other than DECODE_DONE,
            // throws UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true

                0 -> {
                    // Reading valid sets bit 1, and inviter_handle and expires_at set bits 2 and
                    // 4.
                    readValid = dec.decodeBooleanElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                1 -> {
                    readInviterHandle = dec.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer.nullable,
                        readInviterHandle,
                    )
                    seenMask = seenMask or 2
                }

                2 -> {
                    readExpiresAt = dec.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer.nullable,
                        readExpiresAt,
                    )
                    seenMask = seenMask or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)
        // "valid" is required; a missing one is reported as a missing field.
        if ((seenMask and 1) != 1) throwMissingFieldException(seenMask, 1, descriptor)

        // Example: input {"valid":true} gives mask 1, passes the check and builds a preview with
        // both strings null.
        return BipeInvitePreview(
            valid = readValid,
            inviterHandle = readInviterHandle,
            expiresAt = readExpiresAt,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeInvitePreview) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeBooleanElement(descriptor, 0, value.valid)

        // With defaults off, a null handle or expiry is left out of the output, and decoding that
        // output restores it to null.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.inviterHandle != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer.nullable,
                value.inviterHandle,
            )
        }

        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.expiresAt != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer.nullable,
                value.expiresAt,
            )
        }

        enc.endStructure(descriptor)
    }
}
