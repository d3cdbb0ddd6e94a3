/*
 * Serializes the four DraftAttachment variants as an Int tag (1 Audio, 2 File, 3 Image, 4 Video)
 * followed by each variant's fields in a fixed order, and reads them back the same way.
 * allocationSize has to count exactly the bytes that write emits, so a buffer sized from it fits
 * the encoding. read has to take the fields in the same order write put them, because nothing in
 * the stream marks where one field ends and the next begins. Adding or reordering a variant or
 * field means changing all three methods together.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeDraftAttachment : FfiConverterRustBuffer<DraftAttachment> {
    /**
     * Any tag outside 1 to 4 reaches the else branch and throws after the 4 tag bytes have been
     * consumed.
     */
    override fun read(buf: ByteBuffer): DraftAttachment = when (buf.getInt()) {
            1 -> DraftAttachment.Audio(
                FfiConverterTypeAudioInfo.read(buf),
                FfiConverterTypeUploadSource.read(buf),
                )
            2 -> DraftAttachment.File(
                FfiConverterTypeFileInfo.read(buf),
                FfiConverterTypeUploadSource.read(buf),
                )
            // Image and Video carry a third, optional thumbnail source, read after the main
            // source.
            3 -> DraftAttachment.Image(
                FfiConverterTypeImageInfo.read(buf),
                FfiConverterTypeUploadSource.read(buf),
                FfiConverterOptionalTypeUploadSource.read(buf),
                )
            4 -> DraftAttachment.Video(
                FfiConverterTypeVideoInfo.read(buf),
                FfiConverterTypeUploadSource.read(buf),
                FfiConverterOptionalTypeUploadSource.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Example: an Audio attachment costs 4 tag bytes plus the sizes of its info and its source,
     * while Image and Video also add the size of the optional thumbnail.
     */
    override fun allocationSize(value: DraftAttachment): ULong = when (value) {
            is DraftAttachment.Audio -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeAudioInfo.allocationSize(value.`audioInfo`)
                + FfiConverterTypeUploadSource.allocationSize(value.`source`)
            )
            is DraftAttachment.File -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeFileInfo.allocationSize(value.`fileInfo`)
                + FfiConverterTypeUploadSource.allocationSize(value.`source`)
            )
            is DraftAttachment.Image -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeImageInfo.allocationSize(value.`imageInfo`)
                + FfiConverterTypeUploadSource.allocationSize(value.`source`)
                + FfiConverterOptionalTypeUploadSource.allocationSize(value.`thumbnailSource`)
            )
            is DraftAttachment.Video -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeVideoInfo.allocationSize(value.`videoInfo`)
                + FfiConverterTypeUploadSource.allocationSize(value.`source`)
                + FfiConverterOptionalTypeUploadSource.allocationSize(value.`thumbnailSource`)
            )
        }

    /**
     * Writes the tag first and then the fields in the order read expects.
     */
    override fun write(value: DraftAttachment, buf: ByteBuffer) {
        when (value) {
            is DraftAttachment.Audio -> {
                // Tag numbers must match the branches in read, so 1 here means Audio there.
                buf.putInt(1)
                FfiConverterTypeAudioInfo.write(value.`audioInfo`, buf)
                FfiConverterTypeUploadSource.write(value.`source`, buf)
                Unit
            }
            is DraftAttachment.File -> {
                buf.putInt(2)
                FfiConverterTypeFileInfo.write(value.`fileInfo`, buf)
                FfiConverterTypeUploadSource.write(value.`source`, buf)
                Unit
            }
            is DraftAttachment.Image -> {
                buf.putInt(3)
                FfiConverterTypeImageInfo.write(value.`imageInfo`, buf)
                FfiConverterTypeUploadSource.write(value.`source`, buf)
                // The thumbnail goes last, matching its position in read and allocationSize.
                FfiConverterOptionalTypeUploadSource.write(value.`thumbnailSource`, buf)
                Unit
            }
            is DraftAttachment.Video -> {
                buf.putInt(4)
                FfiConverterTypeVideoInfo.write(value.`videoInfo`, buf)
                FfiConverterTypeUploadSource.write(value.`source`, buf)
                FfiConverterOptionalTypeUploadSource.write(value.`thumbnailSource`, buf)
                Unit
            }
        }
    }
}
