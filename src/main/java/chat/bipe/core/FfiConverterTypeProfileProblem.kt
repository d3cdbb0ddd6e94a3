/*
 * Encodes each ProfileProblem constant as a four-byte int equal to its ordinal plus one, and
 * decodes it back.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeProfileProblem: FfiConverterRustBuffer<ProfileProblem> {
    override fun read(buf: ByteBuffer) = try {
        // Codes start at 1, so 0 or any code past the constant count falls outside values() and is
        // rethrown.
        ProfileProblem.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ProfileProblem) = 4UL

    override fun write(value: ProfileProblem, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
