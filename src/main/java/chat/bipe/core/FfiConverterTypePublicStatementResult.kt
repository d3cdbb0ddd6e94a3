package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePublicStatementResult : FfiConverterRustBuffer<PublicStatementResult>{
    override fun read(buf: ByteBuffer): PublicStatementResult {
        // A 4-byte tag picks the variant: 1 is Valid and 2 is Invalid. These numbers must match
        // write, and any other tag throws.
        return when(buf.getInt()) {
            1 -> PublicStatementResult.Valid(
                    FfiConverterTypePublicIssuerStatement.read(buf),
            )
            2 -> PublicStatementResult.Invalid(
                    FfiConverterTypeBadgeFailure.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a Valid result needs 4 tag bytes plus the statement's own size.
     */
    override fun allocationSize(value: PublicStatementResult) = when(value) {
        is PublicStatementResult.Valid -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypePublicIssuerStatement.allocationSize(value.statement)
        )
        is PublicStatementResult.Invalid -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeBadgeFailure.allocationSize(value.failure)
        )
    }

    override fun write(value: PublicStatementResult, buf: ByteBuffer){
        when(value) {
            is PublicStatementResult.Valid -> {
                buf.putInt(1)
                FfiConverterTypePublicIssuerStatement.write(value.statement, buf)
                Unit
            }
            is PublicStatementResult.Invalid -> {
                buf.putInt(2)
                FfiConverterTypeBadgeFailure.write(value.failure, buf)
                Unit
            }
        }.let {  }
    }
}
