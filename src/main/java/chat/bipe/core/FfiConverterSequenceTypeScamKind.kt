/*
 * Converts lists of ScamKind to and from a byte buffer as a 4-byte count followed by each value,
 * encoded by FfiConverterTypeScamKind.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterSequenceTypeScamKind: FfiConverterRustBuffer<List<ScamKind>> {
    override fun read(buf: ByteBuffer): List<ScamKind> {
        val len = buf.getInt()
        return List<ScamKind>(len) {
            FfiConverterTypeScamKind.read(buf)
        }
    }

    override fun allocationSize(value: List<ScamKind>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeScamKind.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: kotlin.collections.List<chat.bipe.core.ScamKind>,
        buf: java.nio.ByteBuffer
    ) {
        // The count goes first because read needs it to know how many elements to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeScamKind.write(it, buf)
        }
    }
}
