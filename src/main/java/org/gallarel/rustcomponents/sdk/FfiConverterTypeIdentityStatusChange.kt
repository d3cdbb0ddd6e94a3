/*
 * Serializes IdentityStatusChange as a string user id followed by an identity state, using the
 * IdentityState converter imported from the crypto package; read, write and allocationSize must
 * all keep this field order.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.FfiConverterTypeIdentityState
import java.nio.ByteBuffer

public object FfiConverterTypeIdentityStatusChange: FfiConverterRustBuffer<IdentityStatusChange> {
    override fun read(buf: ByteBuffer): IdentityStatusChange {
        return IdentityStatusChange(
            userId = FfiConverterString.read(buf),
            changedTo = FfiConverterTypeIdentityState.read(buf),
        )
    }

    /**
     * Sum of both fields' sizes, matching exactly what write emits.
     */
    override fun allocationSize(value: IdentityStatusChange) = (
            FfiConverterString.allocationSize(value.userId) +
            FfiConverterTypeIdentityState.allocationSize(value.changedTo)
    )

    override fun write(value: IdentityStatusChange, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterTypeIdentityState.write(value.changedTo, buf)
    }
}
