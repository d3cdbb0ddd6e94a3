/*
 * Moves LazyTimelineItemProvider across the boundary as an 8-byte Long handle: write puts the
 * result of uniffiCloneHandle into the buffer, and read takes a Long and wraps it through the
 * UniffiWithHandle constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLazyTimelineItemProvider : FfiConverter<LazyTimelineItemProvider, Long> {
    override fun lower(value: LazyTimelineItemProvider): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): LazyTimelineItemProvider {
        return LazyTimelineItemProvider(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): LazyTimelineItemProvider {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: LazyTimelineItemProvider) = 8UL

    override fun write(value: LazyTimelineItemProvider, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
