package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeCrossSigningResetAuthType : FfiConverterRustBuffer<CrossSigningResetAuthType> {
    override fun read(buf: ByteBuffer): CrossSigningResetAuthType {
        return when (buf.getInt()) {
            1 -> CrossSigningResetAuthType.Uiaa
            2 -> CrossSigningResetAuthType.OAuth(
                FfiConverterTypeOAuthCrossSigningResetInfo.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: CrossSigningResetAuthType) = when (value) {
            is CrossSigningResetAuthType.Uiaa -> 4UL
            is CrossSigningResetAuthType.OAuth -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeOAuthCrossSigningResetInfo.allocationSize(value.`info`)
            )
    }

    override fun write(value: CrossSigningResetAuthType, buf: ByteBuffer) {
        when (value) {
            is CrossSigningResetAuthType.Uiaa -> {
                buf.putInt(1)
                Unit
            }
            is CrossSigningResetAuthType.OAuth -> {
                buf.putInt(2)
                FfiConverterTypeOAuthCrossSigningResetInfo.write(value.`info`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
