/*
 * Converts an InviteSlot to bytes as its status string followed by its sentAtMs long, and reads it
 * back in the same order. allocationSize adds the two encoded sizes.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeInviteSlot: FfiConverterRustBuffer<InviteSlot> {
    override fun read(buf: ByteBuffer): InviteSlot {
        return InviteSlot(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: InviteSlot) = (
            FfiConverterString.allocationSize(value.`status`) +
            FfiConverterLong.allocationSize(value.`sentAtMs`)
    )

    override fun write(value: InviteSlot, buf: ByteBuffer) {
        FfiConverterString.write(value.`status`, buf)
        FfiConverterLong.write(value.`sentAtMs`, buf)
    }
}
