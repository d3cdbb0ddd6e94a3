package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Maps ThreadSummary objects to Long handles through uniffiCloneHandle, and wraps handles read
 * from a buffer's 8 bytes into new ThreadSummary instances.
 */
public object FfiConverterTypeThreadSummary : FfiConverter<ThreadSummary, Long> {
    override fun lower(value: ThreadSummary): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ThreadSummary {
        return ThreadSummary(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ThreadSummary {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: ThreadSummary) = 8UL

    override fun write(value: ThreadSummary, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
