/*
 * Moves List<PersonBadge> through a byte buffer as an Int count plus each badge in list order, so
 * read returns the badges in the order write stored them.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePersonBadge : FfiConverterRustBuffer<List<PersonBadge>> {
    override fun read(buf: ByteBuffer): List<PersonBadge> {
        val len = buf.getInt()
        return List<PersonBadge>(len) {
            FfiConverterTypePersonBadge.read(buf)
        }
    }

    override fun allocationSize(value: List<PersonBadge>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePersonBadge.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PersonBadge>, buf: ByteBuffer) {
        // The count goes first because read needs it before decoding any badge.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePersonBadge.write(it, buf)
        }
    }
}
