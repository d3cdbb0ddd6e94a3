/*
 * Moves a nullable SocialHandleProblem through a buffer: one flag byte, then only when present the
 * bytes that FfiConverterTypeSocialHandleProblem produces, with allocationSize counting exactly
 * what write emits.
 */
package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeSocialHandleProblem: FfiConverterRustBuffer<SocialHandleProblem?> {
    override fun read(buf: ByteBuffer): SocialHandleProblem? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSocialHandleProblem.read(buf)
    }

    override fun allocationSize(value: SocialHandleProblem?): ULong {
        if (value == null) {
            // A null costs only the flag; a value that needs 5 bytes of its own makes this return
            // 6.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSocialHandleProblem.allocationSize(value)
        }
    }

    override fun write(value: SocialHandleProblem?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSocialHandleProblem.write(value, buf)
        }
    }
}
