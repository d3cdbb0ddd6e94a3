/*
 * Converts a list of byte arrays by writing its size and then handing each element to
 * FfiConverterByteArray, so allocationSize, write and read follow the same layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a 4-byte element count followed by each element.
internal object FfiConverterSequenceByteArray : FfiConverterRustBuffer<List<ByteArray>> {
    override fun write(value: List<ByteArray>, buf: ByteBuffer) {
        buf.putInt(value.count())
        value.forEach {
            FfiConverterByteArray.write(it, buf)
        }
    }

    override fun allocationSize(value: List<ByteArray>): ULong =
        4UL + value.sumOf { FfiConverterByteArray.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<ByteArray> =
        List(buf.getInt()) {
            FfiConverterByteArray.read(buf)
        }
}
