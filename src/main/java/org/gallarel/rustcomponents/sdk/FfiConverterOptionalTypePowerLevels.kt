/*
 * Converts an optional PowerLevels to and from a buffer as one presence byte plus, if non-null,
 * FfiConverterTypePowerLevels's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypePowerLevels : FfiConverterRustBuffer<PowerLevels?> {
    override fun read(buf: ByteBuffer): PowerLevels? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePowerLevels.read(buf)
    }

    override fun allocationSize(value: PowerLevels?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePowerLevels.allocationSize(value)
        }
    }

    override fun write(value: PowerLevels?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag precedes the value because read inspects the first byte before delegating to
            // FfiConverterTypePowerLevels.
            buf.put(1)
            FfiConverterTypePowerLevels.write(value, buf)
        }
    }
}
