/*
 * Encodes a three-case failure reason as a 4-byte tag (1 Panic, 2 Error, 3 EarlyTermination)
 * followed by that case's fields in declaration order. read, allocationSize and write must agree
 * on tags and field order, because read expects exactly the layout write produces.
 */
package uniffi.matrix_sdk_common

import java.nio.ByteBuffer

public object FfiConverterTypeBackgroundTaskFailureReason : FfiConverterRustBuffer<BackgroundTaskFailureReason> {
    override fun read(buf: ByteBuffer): BackgroundTaskFailureReason {
        // Any tag other than 1, 2 or 3 means the two sides disagree on the layout, so it throws
        // rather than guess.
        return when (buf.getInt()) {
            1 -> BackgroundTaskFailureReason.Panic(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            2 -> BackgroundTaskFailureReason.Error(
                FfiConverterString.read(buf),
            )
            3 -> BackgroundTaskFailureReason.EarlyTermination
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each case costs 4 bytes of tag plus what its field converters report; EarlyTermination has
     * no fields, so it is exactly 4.
     */
    override fun allocationSize(value: BackgroundTaskFailureReason) = when (value) {
            is BackgroundTaskFailureReason.Panic -> 4UL + FfiConverterOptionalString.allocationSize(value.`message`) + FfiConverterOptionalString.allocationSize(value.`panicBacktrace`)
            is BackgroundTaskFailureReason.Error -> 4UL + FfiConverterString.allocationSize(value.`error`)
            is BackgroundTaskFailureReason.EarlyTermination -> 4UL
    }

    override fun write(value: BackgroundTaskFailureReason, buf: ByteBuffer) {
        when (value) {
            is BackgroundTaskFailureReason.Panic -> {
                buf.putInt(1)
                FfiConverterOptionalString.write(value.`message`, buf)
                FfiConverterOptionalString.write(value.`panicBacktrace`, buf)
                Unit
            }
            is BackgroundTaskFailureReason.Error -> {
                buf.putInt(2)
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is BackgroundTaskFailureReason.EarlyTermination -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
