/*
 * Wraps a single BadgeClaims field, passing every read, size and write call straight to
 * FfiConverterTypeBadgeClaims, so the statement adds no bytes of its own.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePublicIssuerStatement: FfiConverterRustBuffer<PublicIssuerStatement> {
    override fun read(buf: ByteBuffer): PublicIssuerStatement {
        return PublicIssuerStatement(
            FfiConverterTypeBadgeClaims.read(buf),
        )
    }

    override fun allocationSize(value: PublicIssuerStatement) = (
            FfiConverterTypeBadgeClaims.allocationSize(value.claims)
    )

    override fun write(value: PublicIssuerStatement, buf: ByteBuffer) {
        FfiConverterTypeBadgeClaims.write(value.claims, buf)
    }
}
