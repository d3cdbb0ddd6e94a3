/*
 * Moves a List<Float> through a ByteBuffer as a count plus each element via FfiConverterFloat, and
 * an empty list takes just the 4 count bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a 4-byte element count followed by each element.
internal object FfiConverterSequenceFloat : FfiConverterRustBuffer<List<Float>> {
    override fun write(value: List<Float>, buf: ByteBuffer) {
        buf.putInt(value.count())
        value.forEach {
            FfiConverterFloat.write(it, buf)
        }
    }

    override fun allocationSize(value: List<Float>): ULong =
        4UL + value.sumOf { FfiConverterFloat.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<Float> =
        List(buf.getInt()) {
            FfiConverterFloat.read(buf)
        }
}
