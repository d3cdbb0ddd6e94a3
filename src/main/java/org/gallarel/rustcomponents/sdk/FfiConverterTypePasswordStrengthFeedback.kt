/*
 * Serializes a PasswordStrengthFeedback record into a byte buffer and back by delegating to the
 * converters of its two fields: an optional warning followed by a sequence of suggestions.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePasswordStrengthFeedback : FfiConverterRustBuffer<PasswordStrengthFeedback> {
    override fun read(buf: ByteBuffer): PasswordStrengthFeedback =
        PasswordStrengthFeedback(
            warning = FfiConverterOptionalTypePasswordStrengthWarning.read(buf),
            suggestions = FfiConverterSequenceTypePasswordStrengthSuggestion.read(buf),
        )

    override fun allocationSize(value: PasswordStrengthFeedback) =
        FfiConverterOptionalTypePasswordStrengthWarning.allocationSize(value.warning) +
            FfiConverterSequenceTypePasswordStrengthSuggestion.allocationSize(value.suggestions)

    /**
     * The write order must match read (warning, then suggestions) because the buffer has no field
     * tags, and swapping them would misparse every later byte.
     */
    override fun write(value: PasswordStrengthFeedback, buf: ByteBuffer) {
        FfiConverterOptionalTypePasswordStrengthWarning.write(value.warning, buf)
        FfiConverterSequenceTypePasswordStrengthSuggestion.write(value.suggestions, buf)
    }
}
