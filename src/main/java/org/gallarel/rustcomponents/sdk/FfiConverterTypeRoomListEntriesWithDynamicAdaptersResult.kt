/*
 * Passes RoomListEntriesWithDynamicAdaptersResult as a Long handle rather than by value. lift
 * wraps a handle with UniffiWithHandle, lower returns uniffiCloneHandle(), and read and write move
 * that handle as 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListEntriesWithDynamicAdaptersResult :
    FfiConverter<RoomListEntriesWithDynamicAdaptersResult, Long> {
    override fun lift(value: Long): RoomListEntriesWithDynamicAdaptersResult = RoomListEntriesWithDynamicAdaptersResult(
        UniffiWithHandle,
        value,
    )

    override fun read(buf: ByteBuffer): RoomListEntriesWithDynamicAdaptersResult = lift(
        buf.getLong(),
    )

    override fun lower(value: RoomListEntriesWithDynamicAdaptersResult): Long = value.uniffiCloneHandle()

    /**
     * Eight bytes is exactly what getLong and putLong transfer.
     */
    override fun allocationSize(value: RoomListEntriesWithDynamicAdaptersResult) =
        8UL

    override fun write(value: RoomListEntriesWithDynamicAdaptersResult, buf: ByteBuffer) {
        // Writing goes through lower, so every write calls uniffiCloneHandle.
        buf.putLong(lower(value))
    }
}
