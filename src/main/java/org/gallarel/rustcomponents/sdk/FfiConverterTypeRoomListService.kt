/*
 * Passes RoomListService objects across the boundary as a 64-bit handle. lift and lower convert
 * directly, and read and write carry the same handle as 8 bytes in a buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListService : FfiConverter<RoomListService, Long> {
    override fun lower(value: RoomListService): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomListService {
        return RoomListService(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomListService {
        return lift(buf.getLong())
    }

    /**
     * The size is fixed at 8 because write puts only the long handle in the buffer.
     */
    override fun allocationSize(value: RoomListService) = 8UL

    override fun write(value: RoomListService, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
