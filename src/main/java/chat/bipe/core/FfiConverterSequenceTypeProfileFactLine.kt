/*
 * Converts lists of ProfileFactLine to and from a byte buffer as a 4-byte count followed by each
 * element, encoded by FfiConverterTypeProfileFactLine.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterSequenceTypeProfileFactLine: FfiConverterRustBuffer<List<ProfileFactLine>> {
    override fun read(buf: ByteBuffer): List<ProfileFactLine> {
        val len = buf.getInt()
        // Elements are decoded one after another from the buffer's current position, so each read
        // advances past its element before the next one starts.
        return List<ProfileFactLine>(len) {
            FfiConverterTypeProfileFactLine.read(buf)
        }
    }

    override fun allocationSize(value: List<ProfileFactLine>): ULong {
        val sizeForLength = 4UL
        // Example: two lines sized 12 and 20 bytes give 4 + 32 = 36.
        val sizeForItems = value.map { FfiConverterTypeProfileFactLine.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: kotlin.collections.List<chat.bipe.core.ProfileFactLine>,
        buf: java.nio.ByteBuffer
    ) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeProfileFactLine.write(it, buf)
        }
    }
}
