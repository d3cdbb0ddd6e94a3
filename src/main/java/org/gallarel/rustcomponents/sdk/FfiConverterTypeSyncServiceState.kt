/*
 * Encodes SyncServiceState as a 4-byte Int equal to its ordinal plus one, so reordering the enum
 * constants changes the numbers written.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSyncServiceState : FfiConverterRustBuffer<SyncServiceState> {
    /**
     * Tag 1 maps to values()[0]; tag 0, or a tag above the constant count, indexes out of range
     * and is rethrown as RuntimeException.
     */
    override fun read(buf: ByteBuffer) = try {
        SyncServiceState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SyncServiceState) = 4UL

    override fun write(value: SyncServiceState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
