/*
 * Encodes the two-case SignedListResult as a 4-byte tag followed by that case's payload: tag 1
 * carries a VerifiedList and tag 2 a ListFailure. read, allocationSize and write must agree on the
 * tags, since the tag alone tells read which converter parses the bytes after it.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeSignedListResult : FfiConverterRustBuffer<SignedListResult> {
    override fun read(buf: ByteBuffer): SignedListResult {
        // Any tag other than 1 or 2 throws once its four bytes have already been consumed.
        return when(buf.getInt()) {
            1 -> SignedListResult.Valid(FfiConverterTypeVerifiedList.read(buf))
            2 -> SignedListResult.Invalid(FfiConverterTypeListFailure.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    /**
     * For example, a Valid value needs 4 tag bytes plus whatever the VerifiedList converter
     * reports for its list.
     */
    override fun allocationSize(value: SignedListResult) = when(value) {
        is SignedListResult.Valid -> {
            (4UL
            + FfiConverterTypeVerifiedList.allocationSize(value.list))
        }
        is SignedListResult.Invalid -> {
            (4UL
            + FfiConverterTypeListFailure.allocationSize(value.failure))
        }
    }
    override fun write(value: SignedListResult, buf: ByteBuffer){
        when(value) {
            is SignedListResult.Valid -> {
                buf.putInt(1)
                FfiConverterTypeVerifiedList.write(value.list, buf)
                Unit
            }
            is SignedListResult.Invalid -> {
                buf.putInt(2)
                FfiConverterTypeListFailure.write(value.failure, buf)
                Unit
            }
        }.let { /* used as an expression so the when must be exhaustive */ }
    }
}
