/*
 * Length-prefixed codec for PersonProof lists: allocationSize sums the per-proof sizes plus 4,
 * write puts the count and then each proof, and read rebuilds the list from that count.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePersonProof : FfiConverterRustBuffer<List<PersonProof>> {
    override fun read(buf: ByteBuffer): List<PersonProof> {
        val len = buf.getInt()
        // Reading stops after len elements, and any bytes past them stay unread in buf.
        return List<PersonProof>(len) {
            FfiConverterTypePersonProof.read(buf)
        }
    }

    override fun allocationSize(value: List<PersonProof>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePersonProof.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PersonProof>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePersonProof.write(it, buf)
        }
    }
}
