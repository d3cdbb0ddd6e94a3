/*
 * Encodes ReceiptType as a 4-byte integer holding its ordinal plus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeReceiptType : FfiConverterRustBuffer<ReceiptType> {
    override fun read(buf: ByteBuffer) = try {
        // Wire values start at 1, so 1 maps to values()[0]; 0 or a value past the last entry
        // throws and is rethrown as a RuntimeException.
        ReceiptType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ReceiptType) = 4UL

    override fun write(value: ReceiptType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
