/*
 * Encodes and decodes RoomListEntriesUpdate variants as a 4-byte tag followed by a payload.
 * Depending on the variant, the payload is nothing, one room, a room sequence, one unsigned index
 * or length, or an index followed by a room. read, allocationSize and write share tags 1 to 11 and
 * the same field order. Rooms go through FfiConverterTypeRoom, room lists through
 * FfiConverterSequenceTypeRoom, and indices and lengths through FfiConverterUInt.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListEntriesUpdate : FfiConverterRustBuffer<RoomListEntriesUpdate> {
    /**
     * getInt consumes the tag before any payload converter runs. Any tag other than 1 to 11 falls
     * to the else branch and throws RuntimeException.
     */
    override fun read(buf: ByteBuffer): RoomListEntriesUpdate =
        when (buf.getInt()) {
            1 -> RoomListEntriesUpdate.Append(
                FfiConverterSequenceTypeRoom.read(
                    buf,
                ),
            )

            // Clear, PopFront and PopBack carry nothing after the tag, so each is exactly four
            // bytes long.
            2 -> RoomListEntriesUpdate.Clear
            3 -> RoomListEntriesUpdate.PushFront(
                FfiConverterTypeRoom.read(
                    buf,
                ),
            )

            4 -> RoomListEntriesUpdate.PushBack(
                FfiConverterTypeRoom.read(
                    buf,
                ),
            )

            5 -> RoomListEntriesUpdate.PopFront
            6 -> RoomListEntriesUpdate.PopBack
            // Kotlin evaluates constructor arguments left to right, so the index is read before
            // the room. This matches write, which puts the index first, and swapping the arguments
            // would misread the bytes.
            7 -> RoomListEntriesUpdate.Insert(
                FfiConverterUInt.read(
                    buf,
                ),
                FfiConverterTypeRoom.read(buf),
            )

            8 -> RoomListEntriesUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeRoom.read(
                    buf,
                ),
            )

            // Remove carries only an index and Truncate only a length, each a single UInt with no
            // room after it.
            9 -> RoomListEntriesUpdate.Remove(
                FfiConverterUInt.read(
                    buf,
                ),
            )

            10 -> RoomListEntriesUpdate.Truncate(
                FfiConverterUInt.read(
                    buf,
                ),
            )

            // Reset has the same payload as Append, a room sequence, so only tags 1 and 11 tell
            // the two apart.
            11 -> RoomListEntriesUpdate.Reset(
                FfiConverterSequenceTypeRoom.read(
                    buf,
                ),
            )

            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Each size is 4 bytes for the tag plus the payload sizes in write order. For example, Insert
     * is 4 plus FfiConverterUInt's size for the index plus FfiConverterTypeRoom's size for the
     * room, and Clear is 4. The when has no else, so the compiler forces a size for every variant.
     */
    override fun allocationSize(value: RoomListEntriesUpdate): ULong =
        when (value) {
            is RoomListEntriesUpdate.Append -> (
                4UL +
                    FfiConverterSequenceTypeRoom.allocationSize(
                        value.values,
                    )
                )
            is RoomListEntriesUpdate.Clear -> 4UL
            is RoomListEntriesUpdate.PushFront -> (
                4UL +
                    FfiConverterTypeRoom.allocationSize(
                        value.value,
                    )
                )
            is RoomListEntriesUpdate.PushBack -> (
                4UL +
                    FfiConverterTypeRoom.allocationSize(
                        value.value,
                    )
                )
            is RoomListEntriesUpdate.PopFront -> 4UL
            is RoomListEntriesUpdate.PopBack -> 4UL
            is RoomListEntriesUpdate.Insert -> (
                4UL +
                    FfiConverterUInt.allocationSize(value.index) +
                    FfiConverterTypeRoom.allocationSize(value.value)
                )
            is RoomListEntriesUpdate.Set -> (
                4UL +
                    FfiConverterUInt.allocationSize(value.index) +
                    FfiConverterTypeRoom.allocationSize(value.value)
                )
            is RoomListEntriesUpdate.Remove -> (
                4UL +
                    FfiConverterUInt.allocationSize(value.index)
                )
            is RoomListEntriesUpdate.Truncate -> (
                4UL +
                    FfiConverterUInt.allocationSize(value.length)
                )
            is RoomListEntriesUpdate.Reset -> (
                4UL +
                    FfiConverterSequenceTypeRoom.allocationSize(
                        value.values,
                    )
                )
        }

    override fun write(value: RoomListEntriesUpdate, buf: ByteBuffer) {
        when (value) {
            is RoomListEntriesUpdate.Append -> {
                // The tag is written first because read switches on it before decoding anything
                // else.
                buf.putInt(1)
                FfiConverterSequenceTypeRoom.write(value.values, buf)
            }
            is RoomListEntriesUpdate.Clear ->
                buf.putInt(2)
            is RoomListEntriesUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeRoom.write(value.value, buf)
            }
            is RoomListEntriesUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeRoom.write(value.value, buf)
            }
            is RoomListEntriesUpdate.PopFront ->
                buf.putInt(5)
            is RoomListEntriesUpdate.PopBack ->
                buf.putInt(6)
            is RoomListEntriesUpdate.Insert -> {
                // Tag, then index, then room: this order must match the argument order read uses
                // for tag 7.
                buf.putInt(7)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeRoom.write(value.value, buf)
            }
            is RoomListEntriesUpdate.Set -> {
                // Set uses the same index-then-room layout as Insert, so only tags 7 and 8
                // distinguish them.
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeRoom.write(value.value, buf)
            }
            is RoomListEntriesUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
            }
            is RoomListEntriesUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.length, buf)
            }
            is RoomListEntriesUpdate.Reset -> {
                buf.putInt(11)
                FfiConverterSequenceTypeRoom.write(value.values, buf)
            }
        }
    }
}
