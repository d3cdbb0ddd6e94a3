/*
 * Passes a SessionVerificationController as a 64-bit handle. lower hands out a cloned handle
 * rather than the object, lift wraps a received handle in a new controller, and read and write put
 * that handle in 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSessionVerificationController : FfiConverter<SessionVerificationController, Long> {
    override fun lower(value: SessionVerificationController): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SessionVerificationController {
        return SessionVerificationController(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SessionVerificationController {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SessionVerificationController) = 8UL

    override fun write(value: SessionVerificationController, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
