/*
 * Converts lists of AccountDeviceRow to and from a byte buffer laid out as a 4-byte count and then
 * each row, encoded by FfiConverterTypeAccountDeviceRow.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccountDeviceRow: FfiConverterRustBuffer<List<AccountDeviceRow>> {
    override fun read(buf: ByteBuffer): List<AccountDeviceRow> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeAccountDeviceRow.read(buf)
        }
    }

    override fun allocationSize(value: List<AccountDeviceRow>): ULong {
        val sizeForLength = 4UL
        // An empty list still needs 4 bytes, to hold its zero count.
        val sizeForItems = value.map { FfiConverterTypeAccountDeviceRow.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AccountDeviceRow>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAccountDeviceRow.write(it, buf)
        }
    }
}
