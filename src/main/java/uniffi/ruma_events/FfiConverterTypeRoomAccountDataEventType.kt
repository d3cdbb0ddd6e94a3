/*
 * Encodes RoomAccountDataEventType in a ByteBuffer as a 4-byte integer tag, 1 for FullyRead
 * through 7 for SpaceOrder. Custom is tag 8, followed by its PrivateString handle. read,
 * allocationSize and write share no state but must use the same tag table, so a change to one has
 * to be repeated in the other two.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypeRoomAccountDataEventType : FfiConverterRustBuffer<RoomAccountDataEventType> {
    override fun read(buf: ByteBuffer): RoomAccountDataEventType {
        // Any tag outside 1 to 8, including 0, throws RuntimeException. Only tag 8 reads further
        // bytes: 8 more for the handle.
        return when (buf.getInt()) {
            1 -> RoomAccountDataEventType.FullyRead
            2 -> RoomAccountDataEventType.Tag
            3 -> RoomAccountDataEventType.MarkedUnread
            4 -> RoomAccountDataEventType.UnstableMarkedUnread
            5 -> RoomAccountDataEventType.MediaPreviewConfig
            6 -> RoomAccountDataEventType.UnstableMediaPreviewConfig
            7 -> RoomAccountDataEventType.SpaceOrder
            8 -> RoomAccountDataEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each variant costs 4 bytes for the tag; Custom adds 8 for the handle, giving 12 in total.
     */
    override fun allocationSize(value: RoomAccountDataEventType) = when (value) {
        is RoomAccountDataEventType.FullyRead -> (
                4UL
                )
        is RoomAccountDataEventType.Tag -> (
                4UL
                )
        is RoomAccountDataEventType.MarkedUnread -> (
                4UL
                )
        is RoomAccountDataEventType.UnstableMarkedUnread -> (
                4UL
                )
        is RoomAccountDataEventType.MediaPreviewConfig -> (
                4UL
                )
        is RoomAccountDataEventType.UnstableMediaPreviewConfig -> (
                4UL
                )
        is RoomAccountDataEventType.SpaceOrder -> (
                4UL
                )
        is RoomAccountDataEventType.Custom -> (
                4UL
                        + FfiConverterTypePrivateString.allocationSize(value.v1)
                )
    }

    override fun write(value: RoomAccountDataEventType, buf: ByteBuffer) {
        when (value) {
            is RoomAccountDataEventType.FullyRead -> {
                buf.putInt(1)
                Unit
            }
            is RoomAccountDataEventType.Tag -> {
                buf.putInt(2)
                Unit
            }
            is RoomAccountDataEventType.MarkedUnread -> {
                buf.putInt(3)
                Unit
            }
            is RoomAccountDataEventType.UnstableMarkedUnread -> {
                buf.putInt(4)
                Unit
            }
            is RoomAccountDataEventType.MediaPreviewConfig -> {
                buf.putInt(5)
                Unit
            }
            is RoomAccountDataEventType.UnstableMediaPreviewConfig -> {
                buf.putInt(6)
                Unit
            }
            is RoomAccountDataEventType.SpaceOrder -> {
                buf.putInt(7)
                Unit
            }
            is RoomAccountDataEventType.Custom -> {
                // The tag goes before the payload because read picks the variant, and so whether
                // to read a handle, from the tag alone.
                buf.putInt(8)
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }
    }
}
