/*
 * Passes a RoomDirectorySearch across as a 64-bit handle: lift wraps a handle in a new object,
 * lower returns the value of uniffiCloneHandle(), and the buffer form is those 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomDirectorySearch: FfiConverter<RoomDirectorySearch, Long> {
    override fun lift(value: Long): RoomDirectorySearch {
        return RoomDirectorySearch(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomDirectorySearch {
        return lift(buf.getLong())
    }

    override fun lower(value: RoomDirectorySearch): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: RoomDirectorySearch) = 8UL

    override fun write(value: RoomDirectorySearch, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
