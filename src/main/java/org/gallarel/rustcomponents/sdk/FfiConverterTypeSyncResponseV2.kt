/*
 * Encodes SyncResponseV2 as its single nextBatch string. The record's bytes and size are exactly
 * what the string converter produces for that one field.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSyncResponseV2 : FfiConverterRustBuffer<SyncResponseV2> {
    override fun read(buf: ByteBuffer): SyncResponseV2 {
        return SyncResponseV2(
            FfiConverterString.read(buf)
        )
    }

    override fun allocationSize(value: SyncResponseV2) = (
            FfiConverterString.allocationSize(value.`nextBatch`)
    )

    override fun write(value: SyncResponseV2, buf: ByteBuffer) {
            FfiConverterString.write(value.`nextBatch`, buf)
    }
}
