/*
 * Maps Timeline objects to Long handles through uniffiCloneHandle, and wraps handles taken from 8
 * buffer bytes into new Timeline instances.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimeline : FfiConverter<Timeline, Long> {
    override fun lower(value: Timeline): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): Timeline {
        return Timeline(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Timeline {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: Timeline) = 8UL

    override fun write(value: Timeline, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
