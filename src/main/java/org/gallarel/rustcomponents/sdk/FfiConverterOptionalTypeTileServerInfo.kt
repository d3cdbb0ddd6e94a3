/*
 * Makes TileServerInfo optional with the same tag-byte layout as the other optional converters,
 * and passes the body to the converter imported from uniffi.matrix_sdk.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

import uniffi.matrix_sdk.FfiConverterTypeTileServerInfo
import uniffi.matrix_sdk.TileServerInfo

public object FfiConverterOptionalTypeTileServerInfo: FfiConverterRustBuffer<TileServerInfo?> {
    override fun read(buf: ByteBuffer): TileServerInfo? {
        // A zero tag gives null, and any other value leads to reading the info directly after the
        // tag.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTileServerInfo.read(buf)
    }

    override fun allocationSize(value: TileServerInfo?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTileServerInfo.allocationSize(value)
        }
    }

    override fun write(value: TileServerInfo?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTileServerInfo.write(value, buf)
        }
    }
}
