/*
 * read takes the 4-byte length as a signed Int and allocates that many bytes, so a negative length
 * throws before any copy.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Raw bytes, written as a 4-byte length and the bytes.
 */
public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }

    /**
     * A 3-byte array needs 4 + 3 = 7 bytes.
     */
    override fun allocationSize(value: ByteArray): ULong = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
