/*
 * Encodes BoundBadgeResult as a 4-byte tag followed by that variant's payload: tag 1 is Valid with
 * a BoundSenderBadge, and tag 2 is Invalid with a BadgeFailure.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBoundBadgeResult : FfiConverterRustBuffer<BoundBadgeResult> {
    override fun read(buf: ByteBuffer): BoundBadgeResult =
        when (buf.getInt()) {
            // Any tag other than 1 or 2 falls to else and throws before any payload is read.
            1 -> BoundBadgeResult.Valid(
                FfiConverterTypeBoundSenderBadge.read(buf),
            )
            2 -> BoundBadgeResult.Invalid(
                FfiConverterTypeBadgeFailure.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * The 4UL counts the tag written by putInt ahead of the payload.
     */
    override fun allocationSize(value: BoundBadgeResult) = when (value) {
        is BoundBadgeResult.Valid -> (
            4UL + FfiConverterTypeBoundSenderBadge.allocationSize(value.`badge`)
        )
        is BoundBadgeResult.Invalid -> (
            4UL + FfiConverterTypeBadgeFailure.allocationSize(value.`failure`)
        )
    }

    /**
     * Each branch ends in Unit so that both arms of the when expression have the override's return
     * type. Because the when has no else, a new variant needs a branch here, in allocationSize and
     * in read.
     */
    override fun write(value: BoundBadgeResult, buf: ByteBuffer) =
        when (value) {
            is BoundBadgeResult.Valid -> {
                buf.putInt(1)
                FfiConverterTypeBoundSenderBadge.write(value.`badge`, buf)
                Unit
            }
            is BoundBadgeResult.Invalid -> {
                buf.putInt(2)
                FfiConverterTypeBadgeFailure.write(value.`failure`, buf)
                Unit
            }
        }
}
