/*
 * Encodes the BackupState enum as a 4-byte int equal to its ordinal plus one, so the first
 * constant is written as 1.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBackupState : FfiConverterRustBuffer<BackupState> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0 gives index -1 and throws, which is rethrown as RuntimeException.
        BackupState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BackupState) = 4UL

    override fun write(value: BackupState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
