/*
 * Sealed edit payloads. An edit is either full message content without a relation, a media caption
 * with optional text, formatting and mentions, or poll data.
 */
package org.gallarel.rustcomponents.sdk

sealed class EditedContent {
    data class RoomMessage(
        val `content`: RoomMessageEventContentWithoutRelation
    ) : EditedContent() {
        companion object
    }

    data class MediaCaption(
        val `caption`: String?,
        val `formattedCaption`: FormattedBody?,
        val `mentions`: Mentions?
    ) : EditedContent() {
        companion object
    }

    data class PollStart(
        val `pollData`: PollData
    ) : EditedContent() {
        companion object
    }

    companion object
}
