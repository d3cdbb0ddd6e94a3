package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeCrossProcessLockConfig : FfiConverterRustBuffer<CrossProcessLockConfig> {
    override fun read(buf: ByteBuffer): CrossProcessLockConfig {
        return when (buf.getInt()) {
            1 -> CrossProcessLockConfig.MultiProcess(
                FfiConverterString.read(buf),
            )
            2 -> CrossProcessLockConfig.SingleProcess
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: CrossProcessLockConfig) = when (value) {
            is CrossProcessLockConfig.MultiProcess -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`holderName`)
            )
            is CrossProcessLockConfig.SingleProcess -> 4UL
    }

    override fun write(value: CrossProcessLockConfig, buf: ByteBuffer) {
        when (value) {
            is CrossProcessLockConfig.MultiProcess -> {
                buf.putInt(1)
                FfiConverterString.write(value.`holderName`, buf)
                Unit
            }
            is CrossProcessLockConfig.SingleProcess -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
