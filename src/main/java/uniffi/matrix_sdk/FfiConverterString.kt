package uniffi.matrix_sdk

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting. We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer.ByValue): String {
        // The buffer is freed in finally, so it is released even if copying or decoding throws.
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return String(byteArr, Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Unlike lift, read expects a 4-byte length prefix before the UTF-8 bytes.
        val len = buf.int
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return String(byteArr, Charsets.UTF_8)
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        // limit() is the encoded byte count, which can exceed the char count for multibyte
        // characters.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per char - that's the maximum.
    override fun allocationSize_I7RO_PI(value: String): Long = 3L * value.length + 4L

    override fun write(
        value: String,
        buf: ByteBuffer,
    ) {
        val byteBuf = toUtf8(value)
        // The prefix is the byte length, so read can size its array before decoding.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }

    // Encodes a string as UTF-8, reporting malformed input
    fun toUtf8(value: String): ByteBuffer {
        // REPORT makes encode throw on malformed input, such as an unpaired surrogate, instead of
        // substituting bytes.
        return Charsets.UTF_8.newEncoder().run { onMalformedInput(CodingErrorAction.REPORT); encode(CharBuffer.wrap(value)) }
    }
}
