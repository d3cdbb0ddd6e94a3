package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeProfileProblem: FfiConverterRustBuffer<ProfileProblem?> {
    override fun read(buf: ByteBuffer): ProfileProblem? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeProfileProblem.read(buf)
    }

    override fun allocationSize(value: ProfileProblem?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeProfileProblem.allocationSize(value)
        }
    }

    override fun write(value: ProfileProblem?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeProfileProblem.write(value, buf)
        }
    }
}
