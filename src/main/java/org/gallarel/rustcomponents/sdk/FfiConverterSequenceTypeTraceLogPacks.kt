/*
 * Serializes List<TraceLogPacks> as a 4-byte length prefix and then each entry via
 * FfiConverterTypeTraceLogPacks. allocationSize lets callers size the buffer before write fills
 * it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTraceLogPacks : FfiConverterRustBuffer<List<TraceLogPacks>> {
    override fun read(buf: ByteBuffer): List<TraceLogPacks> {
        val len = buf.getInt()
        return List<TraceLogPacks>(len) {
            FfiConverterTypeTraceLogPacks.read(buf)
        }
    }

    override fun allocationSize(value: List<TraceLogPacks>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeTraceLogPacks.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TraceLogPacks>, buf: ByteBuffer) {
        // The length goes first so that read can build a list of exactly this size.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTraceLogPacks.write(it, buf)
        }
    }
}
