/*
 * Converts LocalDataTrackError values to and from the byte form used across the native boundary.
 * lift hands the RustBuffer to liftFromRustBuffer. read takes a 4-byte tag and then a
 * length-prefixed UTF-8 message. write emits only the tag, which matches the 4-byte
 * allocationSize.
 */
package io.livekit.uniffi

import app.datatrack.LocalDataTrackError
import java.nio.ByteBuffer

object ErrorEnumConverter : FfiConverter<LocalDataTrackError> {
    override fun lift(value: RustBuffer.ByValue): LocalDataTrackError =
        liftFromRustBuffer(value)

    // Each variant carries a length-prefixed UTF-8 message
    override fun read(buf: ByteBuffer): LocalDataTrackError =
        when (buf.getInt()) {
            // Tag 1 example: the bytes 00 00 00 01, then 00 00 00 02, then two UTF-8 bytes give
            // InvalidName with a two-character message.
            1 -> {
                // A negative length makes ByteArray throw; a length beyond the remaining bytes
                // makes get throw BufferUnderflowException.
                val bytes = ByteArray(buf.getInt())
                buf.get(bytes)
                LocalDataTrackError.InvalidName(
                    String(bytes, Charsets.UTF_8)
                )
            }

            2 -> {
                val bytes = ByteArray(buf.getInt())
                buf.get(bytes)
                LocalDataTrackError.Full(
                    String(bytes, Charsets.UTF_8)
                )
            }

            3 -> {
                val bytes = ByteArray(buf.getInt())
                buf.get(bytes)
                LocalDataTrackError.Internal(
                    String(bytes, Charsets.UTF_8)
                )
            }

            4 -> {
                val bytes = ByteArray(buf.getInt())
                buf.get(bytes)
                LocalDataTrackError.Unknown(
                    String(bytes, Charsets.UTF_8)
                )
            }

            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * Four bytes cover only the tag that write puts, not the message text that read expects.
     */
    override fun allocationSize(value: LocalDataTrackError) = 4uL

    override fun write(value: LocalDataTrackError, buf: ByteBuffer) {
        when (value) {
            is LocalDataTrackError.InvalidName -> {
                buf.putInt(1)
            }

            is LocalDataTrackError.Full -> {
                buf.putInt(2)
            }

            is LocalDataTrackError.Internal -> {
                buf.putInt(3)
            }

            is LocalDataTrackError.Unknown -> {
                buf.putInt(4)
            }
        }
    }
}
