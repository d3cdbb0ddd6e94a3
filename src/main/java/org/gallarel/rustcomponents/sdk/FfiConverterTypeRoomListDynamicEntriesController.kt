/*
 * Passes a RoomListDynamicEntriesController as a 64-bit handle: lower returns uniffiCloneHandle(),
 * and lift wraps a received value in a new controller via the UniffiWithHandle constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListDynamicEntriesController: FfiConverter<RoomListDynamicEntriesController, Long> {
    override fun lower(value: RoomListDynamicEntriesController): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomListDynamicEntriesController {
        return RoomListDynamicEntriesController(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomListDynamicEntriesController {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 bytes because write puts exactly one Long from lower, and read takes one back
     * with getLong.
     */
    override fun allocationSize(value: RoomListDynamicEntriesController) = 8UL

    override fun write(value: RoomListDynamicEntriesController, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
