/*
 * Converts lists of UInt to and from a byte buffer as a 4-byte count followed by each value,
 * encoded by FfiConverterUInt.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterSequenceUInt: FfiConverterRustBuffer<List<UInt>> {
    override fun read(buf: ByteBuffer): List<UInt> {
        val len = buf.getInt()
        return List<UInt>(len) {
            FfiConverterUInt.read(buf)
        }
    }

    override fun allocationSize(value: List<UInt>): ULong {
        val sizeForLength = 4UL
        // Each element's size comes from FfiConverterUInt, so this total follows whatever encoding
        // that converter uses.
        val sizeForItems = value.map { FfiConverterUInt.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: kotlin.collections.List<UInt>,
        buf: java.nio.ByteBuffer
    ) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterUInt.write(it, buf)
        }
    }
}
