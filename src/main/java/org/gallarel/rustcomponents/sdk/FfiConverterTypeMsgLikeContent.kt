/*
 * Serializes MsgLikeContent as five fields in a fixed order: kind, the reactions sequence,
 * optional reply details, an optional thread root string and an optional thread summary. read
 * builds the object from them in that order, and write emits them the same way. allocationSize
 * sums each field's size so a buffer can be sized before writing.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMsgLikeContent : FfiConverterRustBuffer<MsgLikeContent> {
    override fun read(buf: ByteBuffer): MsgLikeContent {
        return MsgLikeContent(
            FfiConverterTypeMsgLikeKind.read(buf),
            FfiConverterSequenceTypeReaction.read(buf),
            FfiConverterOptionalTypeInReplyToDetails.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeThreadSummary.read(buf)
        )
    }

    override fun allocationSize(value: MsgLikeContent) = (
            FfiConverterTypeMsgLikeKind.allocationSize(value.`kind`) +
            FfiConverterSequenceTypeReaction.allocationSize(value.`reactions`) +
            FfiConverterOptionalTypeInReplyToDetails.allocationSize(value.`inReplyTo`) +
            FfiConverterOptionalString.allocationSize(value.`threadRoot`) +
            FfiConverterOptionalTypeThreadSummary.allocationSize(value.`threadSummary`)
    )

    /**
     * The kind is written first and begins with its own variant tag, so a reader must decode it
     * fully before reaching the reactions.
     */
    override fun write(value: MsgLikeContent, buf: ByteBuffer) {
            FfiConverterTypeMsgLikeKind.write(value.`kind`, buf)
            FfiConverterSequenceTypeReaction.write(value.`reactions`, buf)
            FfiConverterOptionalTypeInReplyToDetails.write(value.`inReplyTo`, buf)
            FfiConverterOptionalString.write(value.`threadRoot`, buf)
            FfiConverterOptionalTypeThreadSummary.write(value.`threadSummary`, buf)
    }
}
