/*
 * Packs a list of CvmLine into a buffer as an int count followed by each line, and unpacks it in
 * the same order through FfiConverterTypeCvmLine.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCvmLine: FfiConverterRustBuffer<List<CvmLine>> {
    override fun read(buf: ByteBuffer): List<CvmLine> {
        // getInt moves the buffer position past the count, so the element reads start right after
        // it.
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeCvmLine.read(buf)
        }
    }

    override fun allocationSize(value: List<CvmLine>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCvmLine.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CvmLine>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCvmLine.write(it, buf)
        }
    }
}
