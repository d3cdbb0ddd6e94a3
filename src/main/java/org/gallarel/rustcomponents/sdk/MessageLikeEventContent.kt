/*
 * Describes the content of a message-like event as a closed set of cases. Most are singletons with
 * no payload, while RtcNotification, Poll, ReactionContent, RoomMessage and RoomRedaction carry a
 * few fields. Because the class is sealed, an exhaustive when over it without an else must be
 * updated whenever a case is added.
 */
package org.gallarel.rustcomponents.sdk

sealed class MessageLikeEventContent {
    object CallAnswer : MessageLikeEventContent()

    object CallInvite : MessageLikeEventContent()

    /**
     * Carries the notification type as a string and its expiration timestamp as an unsigned ULong.
     */
    data class RtcNotification(
        val `notificationType`: String,
        val `expirationTs`: ULong
    ) : MessageLikeEventContent() {
        companion object
    }

    object CallHangup : MessageLikeEventContent()

    object CallCandidates : MessageLikeEventContent()

    object KeyVerificationReady : MessageLikeEventContent()

    object KeyVerificationStart : MessageLikeEventContent()

    object KeyVerificationCancel : MessageLikeEventContent()

    object KeyVerificationAccept : MessageLikeEventContent()

    object KeyVerificationKey : MessageLikeEventContent()

    object KeyVerificationMac : MessageLikeEventContent()

    object KeyVerificationDone : MessageLikeEventContent()

    data class Poll(
        val `question`: String
    ) : MessageLikeEventContent() {
        companion object
    }

    data class ReactionContent(
        val `relatedEventId`: String
    ) : MessageLikeEventContent() {
        companion object
    }

    object RoomEncrypted : MessageLikeEventContent()

    /**
     * Pairs the MessageType with an optional event ID for the reply target.
     */
    data class RoomMessage(
        val `messageType`: MessageType,
        val `inReplyToEventId`: String?
    ) : MessageLikeEventContent() {
        companion object
    }

    /**
     * The redacted event ID and the reason may each be null.
     */
    data class RoomRedaction(
        val `redactedEventId`: String?,
        val `reason`: String?
    ) : MessageLikeEventContent() {
        companion object
    }

    object Sticker : MessageLikeEventContent()

    object Beacon : MessageLikeEventContent()

    companion object
}
