/*
 * Encodes a list of HomeChat as a 4-byte count plus the chats in sequence, and decodes it back,
 * with FfiConverterTypeHomeChat handling each chat.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeHomeChat: FfiConverterRustBuffer<List<HomeChat>> {
    override fun read(buf: ByteBuffer): List<HomeChat> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeHomeChat.read(buf)
        }
    }

    override fun allocationSize(value: List<HomeChat>): ULong {
        val sizeForLength = 4UL
        // For example, three chats of 8 bytes each give a total of 4 + 24 = 28.
        val sizeForItems = value.map { FfiConverterTypeHomeChat.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<HomeChat>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeHomeChat.write(it, buf)
        }
    }
}
