/*
 * Encodes a nullable PowerLevelChanges as a tag byte, 0 for null and 1 followed by
 * FfiConverterTypePowerLevelChanges's encoding; read undoes this.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypePowerLevelChanges : FfiConverterRustBuffer<PowerLevelChanges?> {
    override fun read(buf: ByteBuffer): PowerLevelChanges? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePowerLevelChanges.read(buf)
    }

    /**
     * A null value takes exactly 1 byte; a present one takes 1 more than the inner converter
     * reports.
     */
    override fun allocationSize(value: PowerLevelChanges?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePowerLevelChanges.allocationSize(value)
        }
    }

    override fun write(value: PowerLevelChanges?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePowerLevelChanges.write(value, buf)
        }
    }
}
