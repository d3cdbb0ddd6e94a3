/*
 * Converts List<IdentityStatusChange> to and from a buffer: a 4-byte Int count, then each change
 * written by FfiConverterTypeIdentityStatusChange in list order. read takes them back in that same
 * order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeIdentityStatusChange : FfiConverterRustBuffer<List<IdentityStatusChange>> {
    override fun read(buf: ByteBuffer): List<IdentityStatusChange> {
        val len = buf.getInt()
        return List<IdentityStatusChange>(len) {
            FfiConverterTypeIdentityStatusChange.read(buf)
        }
    }

    override fun allocationSize(value: List<IdentityStatusChange>): ULong {
        val sizeForLength = 4UL
        // sumOf over ULong gives 0 for an empty list, so the total is then 4.
        val sizeForItems = value.sumOf { FfiConverterTypeIdentityStatusChange.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<IdentityStatusChange>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeIdentityStatusChange.write(it, buf)
        }
    }
}
