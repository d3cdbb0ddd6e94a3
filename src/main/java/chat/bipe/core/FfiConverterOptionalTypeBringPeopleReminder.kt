/*
 * Carries a nullable BringPeopleReminder through a buffer by putting a one-byte presence flag
 * before the bytes that FfiConverterTypeBringPeopleReminder handles, so read, allocationSize and
 * write must all agree on that layout.
 */
package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeBringPeopleReminder: FfiConverterRustBuffer<BringPeopleReminder?> {
    override fun read(buf: ByteBuffer): BringPeopleReminder? {
        // Any nonzero flag byte counts as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBringPeopleReminder.read(buf)
    }

    override fun allocationSize(value: BringPeopleReminder?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The flag byte plus the inner value's size.
            return 1UL + FfiConverterTypeBringPeopleReminder.allocationSize(value)
        }
    }

    override fun write(value: BringPeopleReminder?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBringPeopleReminder.write(value, buf)
        }
    }
}
