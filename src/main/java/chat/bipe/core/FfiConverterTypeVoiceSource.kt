/*
 * Encodes a VoiceSource enum as a 4-byte Int equal to its ordinal plus one.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeVoiceSource : FfiConverterRustBuffer<VoiceSource> {
    override fun read(buf: ByteBuffer) =
        try {
            // A wire value of 1 maps to values()[0]. A value of 0, a negative value or one past
            // the last constant fails the index and is rethrown as RuntimeException.
            VoiceSource.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: VoiceSource) = 4UL

    override fun write(value: VoiceSource, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
