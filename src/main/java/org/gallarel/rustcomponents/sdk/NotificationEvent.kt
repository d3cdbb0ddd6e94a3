/*
 * Splits a notification's event into a timeline event or an invite, and an invite carries only the
 * sender string.
 */
package org.gallarel.rustcomponents.sdk

sealed class NotificationEvent {
    data class Timeline(
        val `event`: TimelineEvent
    ) : NotificationEvent() {
        companion object
    }

    data class Invite(
        val `sender`: String
    ) : NotificationEvent() {
        companion object
    }

    companion object
}
