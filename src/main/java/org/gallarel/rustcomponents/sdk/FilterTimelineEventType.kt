/*
 * Selects events by type by wrapping either a MessageLikeEventType or a StateEventType, so callers
 * match one of exactly two sealed cases.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

sealed class FilterTimelineEventType {
    data class MessageLike(
        val `eventType`: MessageLikeEventType
    ) : FilterTimelineEventType() {
        companion object
    }

    data class State(
        val `eventType`: StateEventType
    ) : FilterTimelineEventType() {
        companion object
    }

    companion object
}
