/*
 * Closed set of shapes a timeline item's content can take, so a when over it needs no else branch.
 * Message-like content sits under MsgLike. Membership, profile and other state changes each have
 * their own case, and two failure cases keep the event type and an error string for content that
 * couldn't be read.
 */
package org.gallarel.rustcomponents.sdk

sealed class TimelineItemContent {
    data class MsgLike(
        val `content`: MsgLikeContent
    ) : TimelineItemContent() {
        companion object
    }

    /**
     * Carries no data, so it's a singleton: match it with is or ==, not by its fields.
     */
    object CallInvite : TimelineItemContent()

    /**
     * expirationTs is unsigned 64-bit, and notificationType stays a raw string rather than an
     * enum.
     */
    data class RtcNotification(
        val `notificationType`: String,
        val `expirationTs`: ULong
    ) : TimelineItemContent() {
        companion object
    }

    data class RoomMembership(
        val `userId`: String,
        val `userDisplayName`: String?,
        val `change`: MembershipChange?,
        val `reason`: String?
    ) : TimelineItemContent() {
        companion object
    }

    data class ProfileChange(
        val `displayName`: String?,
        val `prevDisplayName`: String?,
        val `avatarUrl`: String?,
        val `prevAvatarUrl`: String?
    ) : TimelineItemContent() {
        companion object
    }

    data class State(
        val `stateKey`: String,
        val `content`: OtherState
    ) : TimelineItemContent() {
        companion object
    }

    data class FailedToParseMessageLike(
        val `eventType`: String,
        val `error`: String
    ) : TimelineItemContent() {
        companion object
    }

    /**
     * Unlike the message-like failure case, this one also keeps the event's stateKey.
     */
    data class FailedToParseState(
        val `eventType`: String,
        val `stateKey`: String,
        val `error`: String
    ) : TimelineItemContent() {
        companion object
    }

    companion object
}
