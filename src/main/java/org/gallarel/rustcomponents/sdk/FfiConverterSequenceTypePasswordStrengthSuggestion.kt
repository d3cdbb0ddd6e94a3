/*
 * Converts a list of PasswordStrengthSuggestion to and from a buffer holding an Int count,
 * followed by each suggestion as encoded by FfiConverterTypePasswordStrengthSuggestion.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypePasswordStrengthSuggestion: FfiConverterRustBuffer<List<PasswordStrengthSuggestion>> {
    override fun read(buf: ByteBuffer): List<PasswordStrengthSuggestion> {
        // The count is read first and fixes how many element reads follow. A count of zero yields
        // an empty list and reads no further bytes.
        val len = buf.getInt()
        return List<PasswordStrengthSuggestion>(len) {
            FfiConverterTypePasswordStrengthSuggestion.read(buf)
        }
    }

    override fun allocationSize(value: List<PasswordStrengthSuggestion>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePasswordStrengthSuggestion.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PasswordStrengthSuggestion>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePasswordStrengthSuggestion.write(it, buf)
        }
    }
}
