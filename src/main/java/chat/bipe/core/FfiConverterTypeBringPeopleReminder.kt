/*
 * Converts BringPeopleReminder to and from a slot number followed by its invite slot kind, and all
 * three members use that order. read passes the two values positionally, so slot must be the
 * constructor's first parameter.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeBringPeopleReminder: FfiConverterRustBuffer<BringPeopleReminder> {
    override fun read(buf: ByteBuffer): BringPeopleReminder {
        return BringPeopleReminder(
            FfiConverterUInt.read(buf),
            FfiConverterTypeInviteSlotKind.read(buf),
        )
    }

    override fun allocationSize(value: BringPeopleReminder) = (
            FfiConverterUInt.allocationSize(value.`slot`) +
                    FfiConverterTypeInviteSlotKind.allocationSize(value.`kind`)
            )

    override fun write(value: BringPeopleReminder, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`slot`, buf)
        FfiConverterTypeInviteSlotKind.write(value.`kind`, buf)
    }
}
