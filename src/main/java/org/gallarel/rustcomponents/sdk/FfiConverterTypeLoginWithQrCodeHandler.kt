/*
 * Carries LoginWithQrCodeHandler as an 8-byte Long handle: lower and write take the value from
 * uniffiCloneHandle, while lift and read wrap an incoming Long with the UniffiWithHandle
 * constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLoginWithQrCodeHandler : FfiConverter<LoginWithQrCodeHandler, Long> {
    override fun lower(value: LoginWithQrCodeHandler): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): LoginWithQrCodeHandler {
        return LoginWithQrCodeHandler(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): LoginWithQrCodeHandler {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: LoginWithQrCodeHandler) = 8UL

    override fun write(value: LoginWithQrCodeHandler, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
