/*
 * Models the room account data events a RoomAccountDataListener receives, as a sealed hierarchy
 * whose variants carry an event id, an unread flag, or a map from TagName to TagInfo.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomAccountDataEvent {
    data class FullyReadEvent(
        val `eventId`: String
    ) : RoomAccountDataEvent() {
        companion object
    }

    data class MarkedUnread(
        val `unread`: Boolean
    ) : RoomAccountDataEvent() {
        companion object
    }

    data class Tag(
        val `tags`: Map<TagName, TagInfo>
    ) : RoomAccountDataEvent() {
        companion object
    }

    data class UnstableMarkedUnread(
        val `unread`: Boolean
    ) : RoomAccountDataEvent() {
        companion object
    }

    companion object
}
