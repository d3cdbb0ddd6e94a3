/*
 * Result of a notification lookup: an Event wrapping a NotificationItem, or one of three data-less
 * objects for filtered-out, missing or redacted events.
 */
package org.gallarel.rustcomponents.sdk

sealed class NotificationStatus {
    data class Event(
        val `item`: NotificationItem
    ) : NotificationStatus() {
        companion object
    }

    object EventFilteredOut : NotificationStatus()

    object EventNotFound : NotificationStatus()

    object EventRedacted : NotificationStatus()

    companion object
}
