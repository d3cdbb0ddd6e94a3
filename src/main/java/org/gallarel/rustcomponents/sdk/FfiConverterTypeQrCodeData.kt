/*
 * Passes QrCodeData as an 8-byte handle. lower clones the object's handle for the buffer, and lift
 * wraps a received handle in a new QrCodeData.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeQrCodeData : FfiConverter<QrCodeData, Long> {
    override fun lower(value: QrCodeData): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): QrCodeData {
        return QrCodeData(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): QrCodeData {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: QrCodeData) = 8UL

    override fun write(value: QrCodeData, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
