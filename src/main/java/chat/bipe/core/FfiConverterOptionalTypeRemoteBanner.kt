package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeRemoteBanner: FfiConverterRustBuffer<RemoteBanner?> {
    override fun read(buf: ByteBuffer): RemoteBanner? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRemoteBanner.read(buf)
    }

    override fun allocationSize(value: RemoteBanner?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRemoteBanner.allocationSize(value)
        }
    }

    override fun write(value: RemoteBanner?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRemoteBanner.write(value, buf)
        }
    }
}
