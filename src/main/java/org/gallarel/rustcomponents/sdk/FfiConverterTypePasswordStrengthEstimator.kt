/*
 * Carries a PasswordStrengthEstimator across the native boundary as one Long handle: lift wraps an
 * incoming handle in a new object, and lower passes out the value from uniffiCloneHandle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePasswordStrengthEstimator : FfiConverter<PasswordStrengthEstimator, Long> {
    override fun lift(l: Long) = PasswordStrengthEstimator(UniffiWithHandle, l)
    override fun read(buf: ByteBuffer) = lift(buf.long)
    override fun lower(value: PasswordStrengthEstimator) = value.uniffiCloneHandle()
    override fun allocationSize(value: PasswordStrengthEstimator) = 8UL
    override fun write(value: PasswordStrengthEstimator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
