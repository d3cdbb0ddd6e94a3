/*
 * Converts a ComposerDraft to and from a ByteBuffer by writing plainText, optional htmlText, the
 * draft type and the attachment list back to back, with no tag or length for the record itself.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeComposerDraft: FfiConverterRustBuffer<ComposerDraft> {
    /**
     * Fields are read in the exact order write emits them; nothing marks field boundaries, so
     * reordering either side misreads every field that follows.
     */
    override fun read(buf: ByteBuffer): ComposerDraft {
        return ComposerDraft(
            plainText = FfiConverterString.read(buf),
            htmlText = FfiConverterOptionalString.read(buf),
            draftType = FfiConverterTypeComposerDraftType.read(buf),
            attachments = FfiConverterSequenceTypeDraftAttachment.read(buf),
        )
    }

    override fun allocationSize(value: ComposerDraft) = (
            FfiConverterString.allocationSize(value.plainText)
                    + FfiConverterOptionalString.allocationSize(value.htmlText)
                    + FfiConverterTypeComposerDraftType.allocationSize(value.draftType)
                    + FfiConverterSequenceTypeDraftAttachment.allocationSize(value.attachments)
            )

    override fun write(value: ComposerDraft, buf: ByteBuffer) {
        FfiConverterString.write(value.plainText, buf)
        FfiConverterOptionalString.write(value.htmlText, buf)
        FfiConverterTypeComposerDraftType.write(value.draftType, buf)
        FfiConverterSequenceTypeDraftAttachment.write(value.attachments, buf)
    }
}
