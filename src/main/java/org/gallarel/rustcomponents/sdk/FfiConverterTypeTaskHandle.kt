/*
 * Converts TaskHandle objects to Long handles and back. Buffers carry the handle as 8 bytes, and
 * read lifts the Long it takes into a new TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTaskHandle : FfiConverter<TaskHandle, Long> {
    override fun lower(value: TaskHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TaskHandle {
        return TaskHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TaskHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TaskHandle) = 8UL

    override fun write(value: TaskHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
