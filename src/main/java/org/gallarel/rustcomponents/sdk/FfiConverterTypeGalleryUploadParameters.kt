/*
 * Serializes GalleryUploadParameters to and from a ByteBuffer as four optional fields in a fixed
 * order: caption, formatted caption, mentions, reply target. read, allocationSize and write must
 * list the fields in the same sequence, because the buffer holds the fields back to back and each
 * converter reads only its own part.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGalleryUploadParameters : FfiConverterRustBuffer<GalleryUploadParameters> {
    override fun read(buf: ByteBuffer): GalleryUploadParameters {
        return GalleryUploadParameters(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterOptionalTypeMentions.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    /**
     * Sums the per-field sizes so the caller can size the buffer before write fills it.
     */
    override fun allocationSize(value: GalleryUploadParameters) = (
            FfiConverterOptionalString.allocationSize(value.`caption`) +
            FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`) +
            FfiConverterOptionalTypeMentions.allocationSize(value.`mentions`) +
            FfiConverterOptionalString.allocationSize(value.`inReplyTo`)
    )

    override fun write(value: GalleryUploadParameters, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`caption`, buf)
            FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
            FfiConverterOptionalTypeMentions.write(value.`mentions`, buf)
            FfiConverterOptionalString.write(value.`inReplyTo`, buf)
    }
}
