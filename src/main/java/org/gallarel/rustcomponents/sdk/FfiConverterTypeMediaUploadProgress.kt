/*
 * Serializes MediaUploadProgress into a buffer as its index followed by its progress, handing each
 * field to its own converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMediaUploadProgress: FfiConverterRustBuffer<MediaUploadProgress> {
    override fun read(buf: ByteBuffer): MediaUploadProgress {
        return MediaUploadProgress(
            index = FfiConverterULong.read(buf),
            progress = FfiConverterTypeAbstractProgress.read(buf),
        )
    }

    override fun allocationSize(value: MediaUploadProgress): ULong = (
            FfiConverterULong.allocationSize(value.index)
                    + FfiConverterTypeAbstractProgress.allocationSize(value.progress)
            )

    /**
     * Fields go in the same order that read takes them, index then progress; if either side
     * swapped them, the bytes would be misparsed.
     */
    override fun write(value: MediaUploadProgress, buf: ByteBuffer) {
        FfiConverterULong.write(value.index, buf)
        FfiConverterTypeAbstractProgress.write(value.progress, buf)
    }
}
