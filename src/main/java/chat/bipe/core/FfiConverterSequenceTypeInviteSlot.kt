/*
 * Converts a list of InviteSlot values to and from a byte buffer as a 4-byte Int count followed by
 * each element in order, with FfiConverterTypeInviteSlot handling every element.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeInviteSlot : FfiConverterRustBuffer<List<InviteSlot>> {
    override fun read(buf: ByteBuffer): List<InviteSlot> {
        val len = buf.getInt()
        // Each element read moves buf past that element's own bytes.
        return List<InviteSlot>(len) {
            FfiConverterTypeInviteSlot.read(buf)
        }
    }

    override fun allocationSize(value: List<InviteSlot>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeInviteSlot.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<InviteSlot>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeInviteSlot.write(it, buf)
        }
    }
}
