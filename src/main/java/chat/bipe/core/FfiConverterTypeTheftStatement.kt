/*
 * Encodes a TheftStatement as a String sub followed by three Long fields: stolenAt, iat and exp.
 * write and allocationSize follow the same field order as read's constructor arguments.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeTheftStatement : FfiConverterRustBuffer<TheftStatement> {
    override fun read(buf: ByteBuffer): TheftStatement {
        return TheftStatement(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: TheftStatement) = (
            FfiConverterString.allocationSize(value.sub)
            + FfiConverterLong.allocationSize(value.stolenAt)
            + FfiConverterLong.allocationSize(value.iat)
            + FfiConverterLong.allocationSize(value.exp)
    )

    /**
     * The three Longs have the same type. Changing their order here without the same change in
     * read would silently swap their values instead of failing.
     */
    override fun write(value: TheftStatement, buf: ByteBuffer) {
        FfiConverterString.write(value.sub, buf)
        FfiConverterLong.write(value.stolenAt, buf)
        FfiConverterLong.write(value.iat, buf)
        FfiConverterLong.write(value.exp, buf)
    }
}
