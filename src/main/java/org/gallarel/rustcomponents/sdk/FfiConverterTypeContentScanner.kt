/*
 * Passes a ContentScanner as a Long handle: lower takes uniffiCloneHandle's result, lift wraps a
 * handle in a new ContentScanner, and buffers hold it as 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeContentScanner: FfiConverter<ContentScanner, Long> {
    override fun lower(value: ContentScanner): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): ContentScanner = ContentScanner(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): ContentScanner = lift(buf.getLong())

    override fun allocationSize(value: ContentScanner) = 8UL

    override fun write(value: ContentScanner, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
