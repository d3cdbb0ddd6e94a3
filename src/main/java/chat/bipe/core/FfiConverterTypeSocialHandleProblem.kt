/*
 * Maps each SocialHandleProblem constant to a 4-byte integer in a ByteBuffer, starting at 1 for
 * ordinal 0, so reordering the enum changes its encoding.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeSocialHandleProblem : FfiConverterRustBuffer<SocialHandleProblem> {
    override fun read(buf: ByteBuffer): SocialHandleProblem {
        // The one-based tag is shifted back to a zero-based index. An out-of-range index becomes a
        // RuntimeException.
        return try { SocialHandleProblem.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) { throw RuntimeException("invalid enum value, something is very wrong!!", e) }
    }
    override fun allocationSize(value: SocialHandleProblem) = 4UL
    override fun write(value: SocialHandleProblem, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
