/*
 * Maps SsoException values to and from a 4-byte Int tag from 1 to 3, one tag per variant.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSsoError : FfiConverterRustBuffer<SsoException> {
    override fun read(buf: ByteBuffer): SsoException {
        return when (buf.getInt()) {
            // Each tag is followed by a string that becomes the exception's constructor argument;
            // a tag outside 1..3 throws a RuntimeException.
            1 -> SsoException.CallbackUrlInvalid(FfiConverterString.read(buf))
            2 -> SsoException.LoginWithTokenFailed(FfiConverterString.read(buf))
            3 -> SsoException.Generic(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant sizes to the 4-byte tag alone, matching write, which puts only the tag.
     */
    override fun allocationSize(value: SsoException) = when (value) {
            is SsoException.CallbackUrlInvalid -> 4UL
            is SsoException.LoginWithTokenFailed -> 4UL
            is SsoException.Generic -> 4UL
    }

    override fun write(value: SsoException, buf: ByteBuffer) {
        // The tags written here, 1, 2 and 3, must keep matching the cases in read.
        when (value) {
            is SsoException.CallbackUrlInvalid -> {
                buf.putInt(1)
                Unit
            }
            is SsoException.LoginWithTokenFailed -> {
                buf.putInt(2)
                Unit
            }
            is SsoException.Generic -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
