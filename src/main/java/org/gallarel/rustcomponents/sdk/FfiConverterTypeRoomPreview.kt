/*
 * Passes RoomPreview objects across the boundary as a 64-bit handle. In a buffer the handle takes
 * a fixed 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomPreview : FfiConverter<RoomPreview, Long> {
    override fun lower(value: RoomPreview): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomPreview {
        // Wraps the received handle through the UniffiWithHandle constructor marker.
        return RoomPreview(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomPreview {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RoomPreview) = 8UL

    override fun write(value: RoomPreview, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
