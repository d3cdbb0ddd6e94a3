/*
 * Converts lists of TrustedKey to and from a byte buffer as a 4-byte count followed by each key,
 * encoded by FfiConverterTypeTrustedKey in list order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterSequenceTypeTrustedKey: FfiConverterRustBuffer<List<TrustedKey>> {
    override fun read(buf: ByteBuffer): List<TrustedKey> {
        val len = buf.getInt()
        return List<TrustedKey>(len) {
            FfiConverterTypeTrustedKey.read(buf)
        }
    }

    override fun allocationSize(value: List<TrustedKey>): ULong {
        val sizeForLength = 4UL
        // The total is the sum of each key's own encoded size, so it stays correct when keys
        // differ in length.
        val sizeForItems = value.map { FfiConverterTypeTrustedKey.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: kotlin.collections.List<chat.bipe.core.TrustedKey>,
        buf: java.nio.ByteBuffer
    ) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeTrustedKey.write(it, buf)
        }
    }
}
