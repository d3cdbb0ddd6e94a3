/*
 * Moves a map keyed by FfiTimelineEventType with Long values through a buffer as an Int count,
 * then each key as FfiConverterTypeFfiTimelineEventType encodes it, followed by the value as 8
 * bytes. Unlike the string-keyed maps, the key's size comes from that converter, so allocationSize
 * sums it per entry.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterMapTypeFfiTimelineEventTypeLong : FfiConverterRustBuffer<Map<FfiTimelineEventType, Long>> {
    override fun read(buf: ByteBuffer): Map<FfiTimelineEventType, Long> {
        val len = buf.getInt()
        return buildMap<FfiTimelineEventType, Long>(len) {
            repeat(len) {
                val k = FfiConverterTypeFfiTimelineEventType.read(buf)
                val v = FfiConverterLong.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<FfiTimelineEventType, Long>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.entries.sumOf { (k, v) ->
            FfiConverterTypeFfiTimelineEventType.allocationSize(k) +
            FfiConverterLong.allocationSize(v)
        }
        // For two entries this is 4 + both key sizes + 16.
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<FfiTimelineEventType, Long>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // The parens on `(k, v)` here ensure we're calling the right method,
        // which is important for compatibility with older android devices.
        // Ref https://blog.danlew.net/2017/03/16/kotlin-puzzler-whose-line-is-it-anyways/
        value.forEach { (k, v) ->
            FfiConverterTypeFfiTimelineEventType.write(k, buf)
            FfiConverterLong.write(v, buf)
        }
    }
}
