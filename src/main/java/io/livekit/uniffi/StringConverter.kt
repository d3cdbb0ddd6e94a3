/*
 * Holds the string helpers shared by the converters: lifting a native buffer into a String and
 * writing a length-prefixed UTF-8 string into a ByteBuffer.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public abstract class StringConverter : FfiConverter<String> {

    companion object {
        fun liftString(`byteArray`: RustBuffer.ByValue): String {
            try {
                val byteArr = ByteArray(`byteArray`.`len`.toInt())
                `byteArray`.asByteBuffer()!!.get(byteArr)
                return byteArr.toString(Charsets.UTF_8)
            } finally {
                RustBufferUtil.free(`byteArray`)
            }
        }

        fun writeString(
            value: String,
            buf: ByteBuffer,
        ) {
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(value))
            }
            // The prefix is the encoded byte count, so "héllo" writes 6 after the 4 length bytes.
            buf.putInt(byteBuf.limit())
            buf.put(byteBuf)
        }
    }
}
