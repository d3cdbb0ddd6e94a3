/*
 * Passes MediaFetcher as an 8-byte Long handle; write stores the result of uniffiCloneHandle, and
 * read wraps a Long through the UniffiWithHandle constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaFetcher : FfiConverter<MediaFetcher, Long> {
    override fun lower(value: MediaFetcher): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MediaFetcher {
        return MediaFetcher(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MediaFetcher {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: MediaFetcher) = 8UL

    override fun write(value: MediaFetcher, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
