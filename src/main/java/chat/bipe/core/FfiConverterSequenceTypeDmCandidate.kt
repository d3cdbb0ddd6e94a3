/*
 * Moves lists of DmCandidate through a buffer format of a 4-byte count, then each candidate in
 * list order, with FfiConverterTypeDmCandidate handling each one.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDmCandidate: FfiConverterRustBuffer<List<DmCandidate>> {
    override fun read(buf: ByteBuffer): List<DmCandidate> {
        val len = buf.getInt()
        return List(len) {
            // Elements are decoded one after another from the same buffer, in the order they were
            // written.
            FfiConverterTypeDmCandidate.read(buf)
        }
    }

    override fun allocationSize(value: List<DmCandidate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDmCandidate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DmCandidate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDmCandidate.write(it, buf)
        }
    }
}
