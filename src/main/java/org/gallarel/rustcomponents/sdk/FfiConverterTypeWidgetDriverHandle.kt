/*
 * Moves a WidgetDriverHandle across the boundary as one 8-byte Long. lower returns the result of
 * uniffiCloneHandle, lift wraps a Long in a new WidgetDriverHandle, and read and write pass
 * through lift and lower.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeWidgetDriverHandle : FfiConverter<WidgetDriverHandle, Long> {
    override fun lower(value: WidgetDriverHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): WidgetDriverHandle {
        return WidgetDriverHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): WidgetDriverHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: WidgetDriverHandle) = 8UL

    override fun write(value: WidgetDriverHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
