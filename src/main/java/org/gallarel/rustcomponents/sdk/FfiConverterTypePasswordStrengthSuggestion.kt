/*
 * Maps each PasswordStrengthSuggestion to a one-based four-byte int: write stores ordinal + 1, and
 * read subtracts one to index values().
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePasswordStrengthSuggestion : FfiConverterRustBuffer<PasswordStrengthSuggestion> {
    override fun read(buf: ByteBuffer) =
        try {
            // A value outside 1..values().size indexes out of bounds and is rethrown as a
            // RuntimeException.
            PasswordStrengthSuggestion.values()[buf.int - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: PasswordStrengthSuggestion) = 4UL

    override fun write(value: PasswordStrengthSuggestion, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
