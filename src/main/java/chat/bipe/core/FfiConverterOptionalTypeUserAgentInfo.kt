package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeUserAgentInfo: FfiConverterRustBuffer<UserAgentInfo?> {
    override fun read(buf: ByteBuffer): UserAgentInfo? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUserAgentInfo.read(buf)
    }

    override fun allocationSize(value: UserAgentInfo?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUserAgentInfo.allocationSize(value)
        }
    }

    override fun write(value: UserAgentInfo?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUserAgentInfo.write(value, buf)
        }
    }
}
