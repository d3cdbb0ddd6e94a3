/*
 * Encodes an optional NotificationType as one flag byte, 0 meaning null and 1 meaning present,
 * then the NotificationType encoding only when present.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeNotificationType : FfiConverterRustBuffer<NotificationType?> {
    override fun read(buf: ByteBuffer): NotificationType? {
        // Only a zero flag yields null; any other byte value is read as present, and the next four
        // bytes are decoded.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNotificationType.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: NotificationType?): Long {
        if (value == null) {
            return 1L
        } else {
            return 1L + FfiConverterTypeNotificationType.allocationSize_I7RO_PI(value)
        }
    }

    override fun write(
        value: NotificationType?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNotificationType.write(value, buf)
        }
    }
}
