/*
 * Maps GrantLoginWithQrCodeHandler objects to a Long handle and back: lower takes the handle from
 * uniffiCloneHandle, lift wraps a handle in a new object, and read and write pass it through a
 * ByteBuffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGrantLoginWithQrCodeHandler: FfiConverter<GrantLoginWithQrCodeHandler, Long> {

    override fun lower(value: GrantLoginWithQrCodeHandler): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): GrantLoginWithQrCodeHandler {
        return GrantLoginWithQrCodeHandler(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): GrantLoginWithQrCodeHandler {
        return lift(buf.getLong())
    }
 
    /**
     * Fixed at 8 bytes, because write stores only the Long handle.
     */
    override fun allocationSize(value: GrantLoginWithQrCodeHandler): ULong = 8UL

    override fun write(value: GrantLoginWithQrCodeHandler, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
