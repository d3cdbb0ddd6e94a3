/*
 * Converts a FileMessageContent to and from a ByteBuffer by passing each field to its own
 * converter in a fixed order: filename, caption, formatted caption, media source, then file info.
 * The buffer carries no field names, so read, write and allocationSize must all keep this
 * sequence, or every later field would be read from the wrong bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeFileMessageContent: FfiConverterRustBuffer<FileMessageContent> {
    override fun read(buf: ByteBuffer): FileMessageContent {
        return FileMessageContent(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterTypeMediaSource.read(buf),
            FfiConverterOptionalTypeFileInfo.read(buf),
        )
    }

    /**
     * The size is the sum of each field's own size, so it covers exactly what write puts into the
     * buffer.
     */
    override fun allocationSize(value: FileMessageContent) = (
            FfiConverterString.allocationSize(value.filename)
                    + FfiConverterOptionalString.allocationSize(value.caption)
                    + FfiConverterOptionalTypeFormattedBody.allocationSize(value.formattedCaption)
                    + FfiConverterTypeMediaSource.allocationSize(value.source)
                    + FfiConverterOptionalTypeFileInfo.allocationSize(value.info)
            )

    override fun write(value: FileMessageContent, buf: ByteBuffer) {
        FfiConverterString.write(value.filename, buf)
        FfiConverterOptionalString.write(value.caption, buf)
        FfiConverterOptionalTypeFormattedBody.write(value.formattedCaption, buf)
        FfiConverterTypeMediaSource.write(value.source, buf)
        FfiConverterOptionalTypeFileInfo.write(value.info, buf)
    }
}
