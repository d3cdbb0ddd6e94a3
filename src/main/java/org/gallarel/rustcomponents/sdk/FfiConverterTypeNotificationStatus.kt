/*
 * Serializes each NotificationStatus variant as a 4-byte tag, 1 to 4 in the order of the branches,
 * followed by its payload if it has one. Only Event carries a payload, a NotificationItem that its
 * own converter handles. read, allocationSize and write must use the same tag numbers.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeNotificationStatus : FfiConverterRustBuffer<NotificationStatus> {
    override fun read(buf: ByteBuffer): NotificationStatus {
        // Any tag outside 1 to 4 throws, because the bytes that follow could not be interpreted.
        return when (buf.getInt()) {
            1 -> NotificationStatus.Event(
                FfiConverterTypeNotificationItem.read(buf),
            )
            2 -> NotificationStatus.EventFilteredOut
            3 -> NotificationStatus.EventNotFound
            4 -> NotificationStatus.EventRedacted
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: EventRedacted takes exactly 4 bytes, while Event takes 4 plus whatever its item
     * needs.
     */
    override fun allocationSize(value: NotificationStatus) = when (value) {
            is NotificationStatus.Event -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeNotificationItem.allocationSize(value.`item`)
            )
            is NotificationStatus.EventFilteredOut -> 4UL
            is NotificationStatus.EventNotFound -> 4UL
            is NotificationStatus.EventRedacted -> 4UL
    }

    override fun write(value: NotificationStatus, buf: ByteBuffer) {
        when (value) {
            is NotificationStatus.Event -> {
                buf.putInt(1)
                FfiConverterTypeNotificationItem.write(value.`item`, buf)
                Unit
            }
            is NotificationStatus.EventFilteredOut -> {
                buf.putInt(2)
                Unit
            }
            is NotificationStatus.EventNotFound -> {
                buf.putInt(3)
                Unit
            }
            is NotificationStatus.EventRedacted -> {
                buf.putInt(4)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
