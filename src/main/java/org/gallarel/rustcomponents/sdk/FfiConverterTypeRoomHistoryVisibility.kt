/*
 * Converts RoomHistoryVisibility to and from a byte buffer as an Int tag: 1 to 4 for the fixed
 * variants, and 5 for Custom, which is followed by its string. read maps the tag back to a
 * variant, allocationSize gives 4 bytes for the tag plus the string's size for Custom, and write
 * emits the matching tag and payload.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomHistoryVisibility : FfiConverterRustBuffer<RoomHistoryVisibility> {
    override fun read(buf: ByteBuffer): RoomHistoryVisibility {
        // Unknown tags, including 0, throw RuntimeException.
        return when(buf.getInt()) {
            1 -> RoomHistoryVisibility.Invited
            2 -> RoomHistoryVisibility.Joined
            3 -> RoomHistoryVisibility.Shared
            4 -> RoomHistoryVisibility.WorldReadable
            5 -> RoomHistoryVisibility.Custom(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, Shared costs 4 bytes, while Custom costs 4 plus whatever the string converter
     * reports for its value.
     */
    override fun allocationSize(value: RoomHistoryVisibility): ULong {
        return when(value) {
            is RoomHistoryVisibility.Invited -> 4UL
            is RoomHistoryVisibility.Joined -> 4UL
            is RoomHistoryVisibility.Shared -> 4UL
            is RoomHistoryVisibility.WorldReadable -> 4UL
            is RoomHistoryVisibility.Custom -> (
                4UL
                + FfiConverterString.allocationSize(value.value)
            )
        }
    }

    override fun write(value: RoomHistoryVisibility, buf: ByteBuffer) {
        when(value) {
            is RoomHistoryVisibility.Invited -> {
                buf.putInt(1)
                Unit
            }
            is RoomHistoryVisibility.Joined -> {
                buf.putInt(2)
                Unit
            }
            is RoomHistoryVisibility.Shared -> {
                buf.putInt(3)
                Unit
            }
            is RoomHistoryVisibility.WorldReadable -> {
                buf.putInt(4)
                Unit
            }
            is RoomHistoryVisibility.Custom -> {
                // Custom's string follows its tag 5 and is the only payload this type writes.
                buf.putInt(5)
                FfiConverterString.write(value.value, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
