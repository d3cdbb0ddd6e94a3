/*
 * Serializes an IssuedBadgeResult as a 4-byte int tag followed by the payload of its variant: tag
 * 1 carries an issued badge for Valid, and tag 2 carries a badge failure for Invalid. read
 * dispatches on the tag, write emits the tag and then the payload, and allocationSize predicts how
 * many bytes write will use.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeIssuedBadgeResult : FfiConverterRustBuffer<IssuedBadgeResult> {
    /**
     * Any tag other than 1 or 2, including 0, throws a RuntimeException after the 4 tag bytes are
     * consumed, and no payload is read.
     */
    override fun read(buf: ByteBuffer): IssuedBadgeResult = when (buf.int) {
        1 -> IssuedBadgeResult.Valid(
            FfiConverterTypeIssuedBadge.read(buf),
        )
        2 -> IssuedBadgeResult.Invalid(
            FfiConverterTypeBadgeFailure.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: IssuedBadgeResult) = when (value) {
        is IssuedBadgeResult.Valid -> (
            FfiConverterTypeIssuedBadge.allocationSize(value.badge)
            )
        is IssuedBadgeResult.Invalid -> (
            FfiConverterTypeBadgeFailure.allocationSize(value.failure)
            )
    }.let { it + 4UL }

    override fun write(value: IssuedBadgeResult, buf: ByteBuffer) {
        when (value) {
            is IssuedBadgeResult.Valid -> {
                buf.putInt(1)
                FfiConverterTypeIssuedBadge.write(value.badge, buf)
                Unit
            }
            is IssuedBadgeResult.Invalid -> {
                buf.putInt(2)
                FfiConverterTypeBadgeFailure.write(value.failure, buf)
                Unit
            }
        }
    }
}
