/*
 * Encodes OperatorRegion lists as a 4-byte Int count followed by every region, each one encoded by
 * FfiConverterTypeOperatorRegion, the same layout as the other sequence converters here.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeOperatorRegion : FfiConverterRustBuffer<List<OperatorRegion>> {
    override fun read(buf: ByteBuffer): List<OperatorRegion> {
        val len = buf.getInt()
        return List<OperatorRegion>(len) {
            FfiConverterTypeOperatorRegion.read(buf)
        }
    }

    override fun allocationSize(value: List<OperatorRegion>): ULong {
        val sizeForLength = 4UL
        // For example, two regions of 10 and 6 bytes give 4 + 16 = 20.
        val sizeForItems = value.sumOf { FfiConverterTypeOperatorRegion.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<OperatorRegion>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeOperatorRegion.write(it, buf)
        }
    }
}
