/*
 * Serializes PixCode as a status enum, two Booleans (dynamic, singleUse), an optional key, an
 * optional PixKeyType and six more optional strings. read, allocationSize and write all use this
 * one fixed order. PixCodeMatch embeds this converter, so this layout is also part of that type's
 * encoding.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixCode: FfiConverterRustBuffer<PixCode> {
    override fun read(buf: ByteBuffer): PixCode {
        // There are eleven positional arguments, and the two Booleans and the seven optional
        // strings can't be told apart by type. Any mismatch between this order, the constructor's
        // and write's would put values in the wrong fields without an exception.
        return PixCode(
            FfiConverterTypePixCodeStatus.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypePixKeyType.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Lists the same eleven fields as write, so a field added there must also be added here for
     * the computed size to cover it.
     */
    override fun allocationSize(value: PixCode) = (
            FfiConverterTypePixCodeStatus.allocationSize(value.status) +
            FfiConverterBoolean.allocationSize(value.dynamic) +
            FfiConverterBoolean.allocationSize(value.singleUse) +
            FfiConverterOptionalString.allocationSize(value.key) +
            FfiConverterOptionalTypePixKeyType.allocationSize(value.keyType) +
            FfiConverterOptionalString.allocationSize(value.url) +
            FfiConverterOptionalString.allocationSize(value.name) +
            FfiConverterOptionalString.allocationSize(value.city) +
            FfiConverterOptionalString.allocationSize(value.amount) +
            FfiConverterOptionalString.allocationSize(value.txid) +
            FfiConverterOptionalString.allocationSize(value.info)
    )

    override fun write(value: PixCode, buf: ByteBuffer) {
        FfiConverterTypePixCodeStatus.write(value.status, buf)
        FfiConverterBoolean.write(value.dynamic, buf)
        FfiConverterBoolean.write(value.singleUse, buf)
        FfiConverterOptionalString.write(value.key, buf)
        FfiConverterOptionalTypePixKeyType.write(value.keyType, buf)
        FfiConverterOptionalString.write(value.url, buf)
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterOptionalString.write(value.city, buf)
        FfiConverterOptionalString.write(value.amount, buf)
        FfiConverterOptionalString.write(value.txid, buf)
        FfiConverterOptionalString.write(value.info, buf)
    }
}
