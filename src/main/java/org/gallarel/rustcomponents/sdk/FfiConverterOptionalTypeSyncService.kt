/*
 * Wraps the SyncService converter to allow null: a zero byte stands for null, and otherwise a one
 * byte comes before the service's own encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeSyncService : FfiConverterRustBuffer<SyncService?> {
    override fun read(buf: ByteBuffer): SyncService? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Reached only when the flag was nonzero, and the body starts right after the flag byte.
        return FfiConverterTypeSyncService.read(buf)
    }

    override fun allocationSize(value: SyncService?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSyncService.allocationSize(value)
        }
    }

    override fun write(value: SyncService?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSyncService.write(value, buf)
        }
    }
}
