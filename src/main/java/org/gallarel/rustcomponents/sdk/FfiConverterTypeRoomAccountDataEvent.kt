package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Tagged union: a 4-byte tag from 1 to 4, followed by the single field of that variant.
 */
public object FfiConverterTypeRoomAccountDataEvent : FfiConverterRustBuffer<RoomAccountDataEvent> {
    override fun read(buf: ByteBuffer): RoomAccountDataEvent {
        
            // MarkedUnread (2) and UnstableMarkedUnread (4) carry the same Boolean payload. Only
            // the tag tells them apart, so the two numbers must not be swapped.
            return when(buf.getInt()) {
            1 -> RoomAccountDataEvent.FullyReadEvent(
                FfiConverterString.read(buf),
                )
            2 -> RoomAccountDataEvent.MarkedUnread(
                FfiConverterBoolean.read(buf),
                )
            3 -> RoomAccountDataEvent.Tag(
                FfiConverterMapTypeTagNameTypeTagInfo.read(buf),
                )
            4 -> RoomAccountDataEvent.UnstableMarkedUnread(
                FfiConverterBoolean.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    
    /**
     * Each branch is 4 bytes for the tag plus its field's size. For example, FullyReadEvent is 4
     * plus the encoded size of eventId.
     */
    override fun allocationSize(value: RoomAccountDataEvent): ULong {
        return when(value) {
            is RoomAccountDataEvent.FullyReadEvent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.eventId)
                )
            is RoomAccountDataEvent.MarkedUnread -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterBoolean.allocationSize(value.unread)
                )
            is RoomAccountDataEvent.Tag -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterMapTypeTagNameTypeTagInfo.allocationSize(value.tags)
                )
            is RoomAccountDataEvent.UnstableMarkedUnread -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterBoolean.allocationSize(value.unread)
                )
        }
    }

    /**
     * The tag numbers here must equal those in read. The field written after each tag must be the
     * one read for that tag.
     */
    override fun write(value: RoomAccountDataEvent, buf: ByteBuffer) {
        when(value) {
            is RoomAccountDataEvent.FullyReadEvent -> buf.apply {
                putInt(1)
                FfiConverterString.write(value.eventId, buf)
                Unit
            }
            is RoomAccountDataEvent.MarkedUnread -> buf.apply {
                putInt(2)
                FfiConverterBoolean.write(value.unread, buf)
                Unit
            }
            is RoomAccountDataEvent.Tag -> buf.apply {
                putInt(3)
                FfiConverterMapTypeTagNameTypeTagInfo.write(value.tags, buf)
                Unit
            }
            is RoomAccountDataEvent.UnstableMarkedUnread -> buf.apply {
                putInt(4)
                FfiConverterBoolean.write(value.unread, buf)
                Unit
            }
        }.let { /* keeps the `when` an expression so it must be exhaustive */ }
    }
}
