/*
 * Passes MediaSource across the boundary as a Long handle rather than its fields: lower and write
 * emit the handle from uniffiCloneHandle, and lift and read wrap a received handle in a new
 * MediaSource.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeMediaSource : FfiConverter<MediaSource, Long> {
    override fun lower(value: MediaSource): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MediaSource {
        return MediaSource(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MediaSource {
        return lift(buf.long)
    }

    override fun allocationSize(value: MediaSource) = 8UL

    override fun write(value: MediaSource, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
