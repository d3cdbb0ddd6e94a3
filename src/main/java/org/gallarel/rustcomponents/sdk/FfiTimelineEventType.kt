/*
 * Holds either a StateEventType or a MessageLikeEventType under a common sealed parent, so a when
 * with both branches is exhaustive.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

sealed class FfiTimelineEventType {
    data class State(
        val `value`: StateEventType
    ) : FfiTimelineEventType() {
        companion object
    }

    data class MessageLike(
        val `value`: MessageLikeEventType
    ) : FfiTimelineEventType() {
        companion object
    }

    companion object
}
