/*
 * Serializes a DataTrackFrame as its payload, in the byte-array converter's format, followed by an
 * optional timestamp. The timestamp is either tag 0 alone or tag 1 followed by 8 bytes.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackFrame
import java.nio.ByteBuffer
import io.livekit.uniffi.ByteArrayConverter as FfiConverterByteArray

object OptionalLongBytesConverter : RustBufferConverter<DataTrackFrame> {
    override fun read(buf: ByteBuffer): DataTrackFrame {
        return DataTrackFrame(
            payload =
                FfiConverterByteArray.read(buf),
            userTimestamp =
                if (buf.get().toInt() == 0) null else buf.getLong().toULong(),
        )
    }

    override fun allocationSize(value: DataTrackFrame): ULong = (
            FfiConverterByteArray.allocationSize(value.payload) +
                (if (value.userTimestamp == null) 1UL else 9UL)
            )

        override fun write(value: DataTrackFrame, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.payload, buf)
            val userTimestamp = value.userTimestamp
            if (userTimestamp == null) {
                buf.put(0.toByte())
            } else {
                buf.put(1.toByte())
                buf.putLong(userTimestamp.toLong())
            }
        }
}
