/*
 * Encodes List<UserPowerLevelUpdate> as a 4-byte Int count followed by each update in list order
 * through FfiConverterTypeUserPowerLevelUpdate. read decodes the same layout back into a list.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeUserPowerLevelUpdate : FfiConverterRustBuffer<List<UserPowerLevelUpdate>> {
    override fun read(buf: ByteBuffer): List<UserPowerLevelUpdate> {
        val len = buf.getInt()
        return List<UserPowerLevelUpdate>(len) {
            FfiConverterTypeUserPowerLevelUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<UserPowerLevelUpdate>): ULong {
        val sizeForLength = 4UL
        // For example, two updates of 10 bytes each need 4 + 10 + 10 = 24 bytes.
        val sizeForItems = value.sumOf { FfiConverterTypeUserPowerLevelUpdate.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<UserPowerLevelUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeUserPowerLevelUpdate.write(it, buf)
        }
    }
}
