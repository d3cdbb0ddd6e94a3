/*
 * Value returned by TimelineEvent.content, which can throw ClientException; it is either a
 * MessageLike wrapper or a State wrapper.
 */
package org.gallarel.rustcomponents.sdk

sealed class TimelineEventContent {
    data class MessageLike(
        val `content`: MessageLikeEventContent
    ) : TimelineEventContent() {
        companion object
    }

    data class State(
        val `content`: StateEventContent
    ) : TimelineEventContent() {
        companion object
    }

    companion object
}
