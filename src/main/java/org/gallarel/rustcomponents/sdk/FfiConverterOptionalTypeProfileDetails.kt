/*
 * Moves a nullable ProfileDetails through a buffer as a tag byte, 0 for null or 1 then
 * FfiConverterTypeProfileDetails's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeProfileDetails : FfiConverterRustBuffer<ProfileDetails?> {
    override fun read(buf: ByteBuffer): ProfileDetails? {
        // After a 0 tag nothing more is read; any other tag means ProfileDetails bytes follow
        // immediately.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeProfileDetails.read(buf)
    }

    override fun allocationSize(value: ProfileDetails?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeProfileDetails.allocationSize(value)
        }
    }

    override fun write(value: ProfileDetails?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeProfileDetails.write(value, buf)
        }
    }
}
