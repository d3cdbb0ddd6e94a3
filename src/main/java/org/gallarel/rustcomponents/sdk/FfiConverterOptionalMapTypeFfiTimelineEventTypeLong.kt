/*
 * Encodes an optional map keyed by FfiTimelineEventType as a presence byte plus, when non-null,
 * the encoding produced by FfiConverterMapTypeFfiTimelineEventTypeLong; read inverts it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalMapTypeFfiTimelineEventTypeLong : FfiConverterRustBuffer<Map<FfiTimelineEventType, Long>?> {
    override fun read(buf: ByteBuffer): Map<FfiTimelineEventType, Long>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterMapTypeFfiTimelineEventTypeLong.read(buf)
    }

    /**
     * The result is 1 for null; otherwise it is the tag byte plus the inner map size, so an inner
     * size of n gives n + 1.
     */
    override fun allocationSize(value: Map<FfiTimelineEventType, Long>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterMapTypeFfiTimelineEventTypeLong.allocationSize(value)
        }
    }

    override fun write(value: Map<FfiTimelineEventType, Long>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapTypeFfiTimelineEventTypeLong.write(value, buf)
        }
    }
}
