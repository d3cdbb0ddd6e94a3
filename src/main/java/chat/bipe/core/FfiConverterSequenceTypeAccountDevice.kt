/*
 * Turns a list of AccountDevice values into a count-prefixed byte sequence and back, passing each
 * element to FfiConverterTypeAccountDevice.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccountDevice: FfiConverterRustBuffer<List<AccountDevice>> {
    override fun read(buf: ByteBuffer): List<AccountDevice> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeAccountDevice.read(buf)
        }
    }

    override fun allocationSize(value: List<AccountDevice>): ULong {
        val sizeForLength = 4UL
        // The total is 4 bytes for the count plus each element's own size; for example, two
        // elements of 10 and 12 bytes give 4 + 10 + 12 = 26.
        val sizeForItems = value.map { FfiConverterTypeAccountDevice.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AccountDevice>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAccountDevice.write(it, buf)
        }
    }
}
