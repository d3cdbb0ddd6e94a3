/*
 * Serializes EditedContent as a 4-byte Int tag (RoomMessage 1, MediaCaption 2, PollStart 3)
 * followed by that variant's fields, each passed to its own converter. read must consume the
 * fields in exactly the order write emits them. allocationSize must equal the number of bytes
 * write produces, so a buffer can be sized before writing.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeEditedContent : FfiConverterRustBuffer<EditedContent> {
    override fun read(buf: ByteBuffer): EditedContent {
        // The tag is consumed before the match, so when the value is unknown the buffer has
        // already moved four bytes past it by the time the exception is thrown.
        return when(buf.getInt()) {
            1 -> EditedContent.RoomMessage(
                FfiConverterTypeRoomMessageEventContentWithoutRelation.read(buf),
                )
            // Caption, formatted caption and mentions are read in the same order write puts them
            // in.
            2 -> EditedContent.MediaCaption(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeFormattedBody.read(buf),
                FfiConverterOptionalTypeMentions.read(buf),
                )
            3 -> EditedContent.PollStart(
                FfiConverterTypePollData.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: a PollStart whose poll data needs n bytes sizes to n + 4, where the extra 4 is the
     * tag.
     */
    override fun allocationSize(value: EditedContent) = when(value) {
        is EditedContent.RoomMessage -> (
            FfiConverterTypeRoomMessageEventContentWithoutRelation.allocationSize(value.`content`)
            )
        is EditedContent.MediaCaption -> (
            FfiConverterOptionalString.allocationSize(value.`caption`) +
            FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`) +
            FfiConverterOptionalTypeMentions.allocationSize(value.`mentions`)
            )
        is EditedContent.PollStart -> (
            FfiConverterTypePollData.allocationSize(value.`pollData`)
            )
    }
        .let {
            // The Int here represents the size of the ordinal value of the enum
            4UL + it
        }

    override fun write(value: EditedContent, buf: ByteBuffer) {
        when(value) {
            is EditedContent.RoomMessage -> {
                buf.putInt(1)
                FfiConverterTypeRoomMessageEventContentWithoutRelation.write(value.`content`, buf)
            }
            is EditedContent.MediaCaption -> {
                buf.putInt(2)
                FfiConverterOptionalString.write(value.`caption`, buf)
                FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
                FfiConverterOptionalTypeMentions.write(value.`mentions`, buf)
            }
            is EditedContent.PollStart -> {
                buf.putInt(3)
                FfiConverterTypePollData.write(value.`pollData`, buf)
            }
        }
    }
}
