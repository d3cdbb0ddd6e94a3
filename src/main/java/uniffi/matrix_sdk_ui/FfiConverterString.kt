/*
 * Converts between Kotlin strings and UTF-8 bytes in native buffers. lift takes a buffer from the
 * native side and frees it, lower returns a newly allocated one, and read and write work at the
 * current position of a larger shared buffer.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * UTF-8 text. Directly lifted, the buffer's len is the byte count; inside a buffer, a 4-byte
 * length comes first.
 */
public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    /**
     * The buffer is freed in finally, so it is released even when the copy or decoding throws.
     */
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // The prefix counts encoded bytes, not chars: "é" arrives as length 2 followed by two
        // bytes.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    override fun lower(value: String): RustBuffer.ByValue {
        // REPORT makes an unpaired surrogate throw a CharacterCodingException instead of being
        // silently replaced.
        val byteBuf = Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // Three bytes per UTF-16 char always suffice, plus the length.
    override fun allocationSize(value: String): ULong = 4UL + value.length.toULong() * 3UL

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
