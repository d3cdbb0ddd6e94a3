/*
 * Encodes password auth details as two strings, identifier then password, with read, size and
 * write all using that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeAuthDataPasswordDetails : FfiConverterRustBuffer<AuthDataPasswordDetails> {
    override fun read(buf: ByteBuffer): AuthDataPasswordDetails {
        // Both fields use the same converter, so the bytes cannot tell them apart. Reversing these
        // two reads would swap identifier and password without any error.
        return AuthDataPasswordDetails(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf)
        )
    }

    override fun allocationSize(value: AuthDataPasswordDetails) = (
            FfiConverterString.allocationSize(value.`identifier`) +
            FfiConverterString.allocationSize(value.`password`)
    )

    override fun write(value: AuthDataPasswordDetails, buf: ByteBuffer) {
            FfiConverterString.write(value.`identifier`, buf)
            FfiConverterString.write(value.`password`, buf)
    }
}
