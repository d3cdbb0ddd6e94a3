/*
 * Moves a UInt across as a 4-byte Int by reinterpreting the same 32 bits, so no value is lost.
 */
package chat.bipe.core

import java.nio.ByteBuffer

// UInt is serialized to an int.
object FfiConverterUInt: FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt {
        // For example, Int -1 lifts to 4294967295, and lower turns it back into -1.
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
