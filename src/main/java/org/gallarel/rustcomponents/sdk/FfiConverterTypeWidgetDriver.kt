/*
 * Passes a WidgetDriver as an 8-byte Long handle. lower sends the value from uniffiCloneHandle,
 * lift wraps a received Long in a new object, and read and write move that Long through the
 * buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeWidgetDriver : FfiConverter<WidgetDriver, Long> {
    override fun lower(value: WidgetDriver): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): WidgetDriver {
        return WidgetDriver(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): WidgetDriver {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: WidgetDriver) = 8UL

    override fun write(value: WidgetDriver, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
