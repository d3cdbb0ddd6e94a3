/*
 * Converts GalleryItemInfo, a four-variant type for audio, file, image and video gallery entries,
 * to and from a byte buffer. Each value starts with a 4-byte tag from 1 to 4 that picks the
 * variant. After the tag come that variant's own info record, a filename, an optional caption and
 * an optional formatted caption. Image and Video add an optional thumbnail path at the end. read,
 * allocationSize and write must use the same tags and field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGalleryItemInfo : FfiConverterRustBuffer<GalleryItemInfo> {
    override fun read(buf: ByteBuffer): GalleryItemInfo {
        // The tag is consumed first, so the variant's fields are read from the bytes right after
        // it. Any tag outside 1 to 4 throws RuntimeException.
        return when (buf.getInt()) {
            // Audio reads its AudioInfo record first, then filename, caption and formatted
            // caption, matching the write for tag 1.
            1 -> GalleryItemInfo.Audio(
                FfiConverterTypeAudioInfo.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeFormattedBody.read(buf),
            )
            // File has the same shape as Audio but with a FileInfo record, so only the tag
            // separates them in the buffer.
            2 -> GalleryItemInfo.File(
                FfiConverterTypeFileInfo.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeFormattedBody.read(buf),
            )
            // Image reads a fifth field, the optional thumbnail path, after the formatted caption.
            3 -> GalleryItemInfo.Image(
                FfiConverterTypeImageInfo.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeFormattedBody.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            // Video mirrors Image in field order; only its tag 4 and its VideoInfo record differ.
            4 -> GalleryItemInfo.Video(
                FfiConverterTypeVideoInfo.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeFormattedBody.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each branch adds 4 bytes for the tag to the sizes of that variant's fields. Image and Video
     * have one extra term for thumbnailPath, counted even when the path is null, at whatever size
     * the optional converter reports for that case.
     */
    override fun allocationSize(value: GalleryItemInfo) = when (value) {
            is GalleryItemInfo.Audio -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeAudioInfo.allocationSize(value.`audioInfo`)
                + FfiConverterString.allocationSize(value.`filename`)
                + FfiConverterOptionalString.allocationSize(value.`caption`)
                + FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`)
            )
            is GalleryItemInfo.File -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeFileInfo.allocationSize(value.`fileInfo`)
                + FfiConverterString.allocationSize(value.`filename`)
                + FfiConverterOptionalString.allocationSize(value.`caption`)
                + FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`)
            )
            is GalleryItemInfo.Image -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeImageInfo.allocationSize(value.`imageInfo`)
                + FfiConverterString.allocationSize(value.`filename`)
                + FfiConverterOptionalString.allocationSize(value.`caption`)
                + FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`)
                + FfiConverterOptionalString.allocationSize(value.`thumbnailPath`)
            )
            is GalleryItemInfo.Video -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeVideoInfo.allocationSize(value.`videoInfo`)
                + FfiConverterString.allocationSize(value.`filename`)
                + FfiConverterOptionalString.allocationSize(value.`caption`)
                + FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`)
                + FfiConverterOptionalString.allocationSize(value.`thumbnailPath`)
            )
    }

    override fun write(value: GalleryItemInfo, buf: ByteBuffer) {
        when (value) {
            is GalleryItemInfo.Audio -> {
                // Tag 1 must equal the Audio case in read. Changing a tag number on one side only
                // would decode the payload as a different variant.
                buf.putInt(1)
                FfiConverterTypeAudioInfo.write(value.`audioInfo`, buf)
                FfiConverterString.write(value.`filename`, buf)
                FfiConverterOptionalString.write(value.`caption`, buf)
                FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
                Unit
            }
            is GalleryItemInfo.File -> {
                // Tag 2 selects File in read, followed by the same four-field layout as Audio.
                buf.putInt(2)
                FfiConverterTypeFileInfo.write(value.`fileInfo`, buf)
                FfiConverterString.write(value.`filename`, buf)
                FfiConverterOptionalString.write(value.`caption`, buf)
                FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
                Unit
            }
            is GalleryItemInfo.Image -> {
                // Tag 3 selects Image. thumbnailPath is written last, after the formatted caption,
                // as read expects.
                buf.putInt(3)
                FfiConverterTypeImageInfo.write(value.`imageInfo`, buf)
                FfiConverterString.write(value.`filename`, buf)
                FfiConverterOptionalString.write(value.`caption`, buf)
                FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
                FfiConverterOptionalString.write(value.`thumbnailPath`, buf)
                Unit
            }
            is GalleryItemInfo.Video -> {
                // Tag 4 selects Video, with the same five-field order as Image.
                buf.putInt(4)
                FfiConverterTypeVideoInfo.write(value.`videoInfo`, buf)
                FfiConverterString.write(value.`filename`, buf)
                FfiConverterOptionalString.write(value.`caption`, buf)
                FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
                FfiConverterOptionalString.write(value.`thumbnailPath`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
