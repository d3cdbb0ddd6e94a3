/*
 * Encodes the two-case TheftMarkResult as a 4-byte tag plus payload: tag 1 carries a
 * TheftStatement and tag 2 a BadgeFailure. The tag numbers in read and write must match, since
 * read chooses the payload converter from the tag alone.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeTheftMarkResult : FfiConverterRustBuffer<TheftMarkResult> {
    override fun read(buf: ByteBuffer): TheftMarkResult {
        // An unknown tag throws after its four bytes have been read.
        return when(buf.getInt()) {
            1 -> TheftMarkResult.Valid(FfiConverterTypeTheftStatement.read(buf))
            2 -> TheftMarkResult.Invalid(FfiConverterTypeBadgeFailure.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    /**
     * For example, an Invalid value needs 4 bytes plus the BadgeFailure converter's size.
     */
    override fun allocationSize(value: TheftMarkResult) = when(value) {
        is TheftMarkResult.Valid -> {
            (4UL
            + FfiConverterTypeTheftStatement.allocationSize(value.statement))
        }
        is TheftMarkResult.Invalid -> {
            (4UL
            + FfiConverterTypeBadgeFailure.allocationSize(value.failure))
        }
    }
    override fun write(value: TheftMarkResult, buf: ByteBuffer){
        when(value) {
            is TheftMarkResult.Valid -> {
                buf.putInt(1)
                FfiConverterTypeTheftStatement.write(value.statement, buf)
                Unit
            }
            is TheftMarkResult.Invalid -> {
                buf.putInt(2)
                FfiConverterTypeBadgeFailure.write(value.failure, buf)
                Unit
            }
        }.let { /* used as an expression so the when must be exhaustive */ }
    }
}
