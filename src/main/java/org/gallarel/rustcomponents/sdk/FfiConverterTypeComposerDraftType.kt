/*
 * Encodes the three ComposerDraftType cases as a 4-byte tag (1 for NewMessage, 2 for Reply, 3 for
 * Edit), with Reply and Edit followed by their eventId string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeComposerDraftType : FfiConverterRustBuffer<ComposerDraftType> {
    override fun read(buf: ByteBuffer): ComposerDraftType {
        // Any tag other than 1, 2 or 3 throws, and for Reply or Edit the eventId is read straight
        // after the tag.
        return when (buf.int) {
            1 -> ComposerDraftType.NewMessage
            2 -> ComposerDraftType.Reply(
                eventId = FfiConverterString.read(buf),
            )

            3 -> ComposerDraftType.Edit(
                eventId = FfiConverterString.read(buf),
            )

            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * NewMessage needs only the 4 tag bytes; Reply and Edit add the encoded eventId size, so a
     * Reply costs 4 plus its string's allocationSize.
     */
    override fun allocationSize(value: ComposerDraftType): ULong = when (value) {
        is ComposerDraftType.NewMessage -> 4UL

        is ComposerDraftType.Reply -> (
                4UL
                        + FfiConverterString.allocationSize(value.eventId)
                )

        is ComposerDraftType.Edit -> (
                4UL
                        + FfiConverterString.allocationSize(value.eventId)
                )
    }

    override fun write(value: ComposerDraftType, buf: ByteBuffer) {
        when (value) {
            is ComposerDraftType.NewMessage -> {
                buf.putInt(1)
            }

            is ComposerDraftType.Reply -> {
                buf.putInt(2)
                FfiConverterString.write(value.eventId, buf)
            }

            is ComposerDraftType.Edit -> {
                buf.putInt(3)
                FfiConverterString.write(value.eventId, buf)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
