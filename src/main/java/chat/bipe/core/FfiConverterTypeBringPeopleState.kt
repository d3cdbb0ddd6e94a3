/*
 * Serializes a BringPeopleState as three consecutive fields: an unsigned int decline count, an
 * optional long last-ask time in milliseconds, and a sequence of invite slots. read,
 * allocationSize and write must keep this field order, since the bytes hold no markers between
 * fields.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeBringPeopleState: FfiConverterRustBuffer<BringPeopleState> {
    override fun read(buf: ByteBuffer): BringPeopleState {
        return BringPeopleState(
            FfiConverterUInt.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterSequenceTypeInviteSlot.read(buf),
        )
    }

    override fun allocationSize(value: BringPeopleState) = (
            FfiConverterUInt.allocationSize(value.declines) +
            FfiConverterOptionalLong.allocationSize(value.lastAskAtMs) +
            FfiConverterSequenceTypeInviteSlot.allocationSize(value.slots)
    )

    override fun write(value: BringPeopleState, buf: ByteBuffer) {
        FfiConverterUInt.write(value.declines, buf)
            FfiConverterOptionalLong.write(value.lastAskAtMs, buf)
            FfiConverterSequenceTypeInviteSlot.write(value.slots, buf)
    }
}
