/*
 * Serializes PasswordStrengthThresholds as four doubles in a fixed order (weak, fair, strong,
 * veryStrong), with read, write and allocationSize all delegating to FfiConverterDouble.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePasswordStrengthThresholds : FfiConverterRustBuffer<PasswordStrengthThresholds> {
    /**
     * Named arguments are evaluated in the order they are listed, so the four reads consume the
     * buffer in the same order write produces; no tags or lengths separate the fields.
     */
    override fun read(buf: ByteBuffer): PasswordStrengthThresholds =
        PasswordStrengthThresholds(
            weak = FfiConverterDouble.read(buf),
            fair = FfiConverterDouble.read(buf),
            strong = FfiConverterDouble.read(buf),
            veryStrong = FfiConverterDouble.read(buf),
        )

    override fun allocationSize(value: PasswordStrengthThresholds) =
        FfiConverterDouble.allocationSize(value.weak) +
            FfiConverterDouble.allocationSize(value.fair) +
            FfiConverterDouble.allocationSize(value.strong) +
            FfiConverterDouble.allocationSize(value.veryStrong)

    override fun write(value: PasswordStrengthThresholds, buf: ByteBuffer) {
        FfiConverterDouble.write(value.weak, buf)
        FfiConverterDouble.write(value.fair, buf)
        FfiConverterDouble.write(value.strong, buf)
        FfiConverterDouble.write(value.veryStrong, buf)
    }
}
