/*
 * Maps ThreadListService objects to Long handles through uniffiCloneHandle, and lifts handles back
 * into new ThreadListService instances.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListService : FfiConverter<ThreadListService, Long> {
    override fun lower(value: ThreadListService): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ThreadListService {
        return ThreadListService(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ThreadListService {
        return lift(buf.getLong())
    }

    /**
     * Always 8, matching the single putLong in write.
     */
    override fun allocationSize(value: ThreadListService) = 8UL

    override fun write(value: ThreadListService, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
