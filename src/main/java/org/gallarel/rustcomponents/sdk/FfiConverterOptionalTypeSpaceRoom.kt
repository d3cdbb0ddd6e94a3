/*
 * Maps a nullable SpaceRoom to a one-byte flag, 0 for null and 1 for present, with the room's
 * bytes following the flag only in the present case.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeSpaceRoom : FfiConverterRustBuffer<SpaceRoom?> {
    override fun read(buf: ByteBuffer): SpaceRoom? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSpaceRoom.read(buf)
    }

    override fun allocationSize(value: SpaceRoom?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A present value costs one flag byte plus whatever the inner converter reports.
            return 1UL + FfiConverterTypeSpaceRoom.allocationSize(value)
        }
    }

    override fun write(value: SpaceRoom?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSpaceRoom.write(value, buf)
        }
    }
}
