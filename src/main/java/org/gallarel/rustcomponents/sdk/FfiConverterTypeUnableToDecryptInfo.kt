/*
 * Serializes an UnableToDecryptInfo as seven fields in a fixed order. These are the eventId
 * string, an optional ULong timeToDecryptMs, a cause read by the imported
 * FfiConverterTypeUtdCause, a signed Long eventLocalAgeMillis, a boolean, the senderHomeserver
 * string and an optional ownHomeserver string. read rebuilds the record by passing the decoded
 * values positionally. Its call order, the terms of allocationSize and the order of write must all
 * match.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_crypto.FfiConverterTypeUtdCause

public object FfiConverterTypeUnableToDecryptInfo : FfiConverterRustBuffer<UnableToDecryptInfo> {
    override fun read(buf: ByteBuffer): UnableToDecryptInfo {
        return UnableToDecryptInfo(
            FfiConverterString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterTypeUtdCause.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    override fun allocationSize(value: UnableToDecryptInfo) = (
            FfiConverterString.allocationSize(value.`eventId`) +
            FfiConverterOptionalULong.allocationSize(value.`timeToDecryptMs`) +
            FfiConverterTypeUtdCause.allocationSize(value.`cause`) +
            FfiConverterLong.allocationSize(value.`eventLocalAgeMillis`) +
            FfiConverterBoolean.allocationSize(value.`userTrustsOwnIdentity`) +
            FfiConverterString.allocationSize(value.`senderHomeserver`) +
            FfiConverterOptionalString.allocationSize(value.`ownHomeserver`)
    )

    override fun write(value: UnableToDecryptInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.`eventId`, buf)
            FfiConverterOptionalULong.write(value.`timeToDecryptMs`, buf)
            FfiConverterTypeUtdCause.write(value.`cause`, buf)
            // eventLocalAgeMillis goes through the signed FfiConverterLong, unlike the unsigned
            // optional timeToDecryptMs above.
            FfiConverterLong.write(value.`eventLocalAgeMillis`, buf)
            FfiConverterBoolean.write(value.`userTrustsOwnIdentity`, buf)
            FfiConverterString.write(value.`senderHomeserver`, buf)
            FfiConverterOptionalString.write(value.`ownHomeserver`, buf)
    }
}
