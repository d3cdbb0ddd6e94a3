/*
 * Encodes BoundSenderBadge as nothing but its claims, delegating all three members to the
 * BadgeClaims converter. Its buffer form is therefore identical to a bare BadgeClaims.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBoundSenderBadge: FfiConverterRustBuffer<BoundSenderBadge> {
    override fun read(buf: ByteBuffer): BoundSenderBadge {
        return BoundSenderBadge(
            FfiConverterTypeBadgeClaims.read(buf),
        )
    }

    override fun allocationSize(value: BoundSenderBadge) = (
            FfiConverterTypeBadgeClaims.allocationSize(value.`claims`)
            )

    override fun write(value: BoundSenderBadge, buf: ByteBuffer) {
        FfiConverterTypeBadgeClaims.write(value.`claims`, buf)
    }
}
