/*
 * Reads and writes lists of AccountDeviceEntry as a 4-byte element count, then the elements back
 * to back, each converted by FfiConverterTypeAccountDeviceEntry.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccountDeviceEntry: FfiConverterRustBuffer<List<AccountDeviceEntry>> {
    override fun read(buf: ByteBuffer): List<AccountDeviceEntry> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeAccountDeviceEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<AccountDeviceEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAccountDeviceEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AccountDeviceEntry>, buf: ByteBuffer) {
        // The count has to come before the elements, because read takes it first to know how many
        // entries to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAccountDeviceEntry.write(it, buf)
        }
    }
}
