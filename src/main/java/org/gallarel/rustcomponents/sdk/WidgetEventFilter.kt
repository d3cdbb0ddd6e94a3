/*
 * Selects events in one of five ways: message-like event type, room message msgtype, state event
 * type, state type plus state key, or to-device event type. Each case is an immutable data class
 * with value equality.
 */
package org.gallarel.rustcomponents.sdk

sealed class WidgetEventFilter {
    data class MessageLikeWithType(
        val `eventType`: String
    ) : WidgetEventFilter() {
        companion object
    }

    data class RoomMessageWithMsgtype(
        val `msgtype`: String
    ) : WidgetEventFilter() {
        companion object
    }

    data class StateWithType(
        val `eventType`: String
    ) : WidgetEventFilter() {
        companion object
    }

    data class StateWithTypeAndStateKey(
        val `eventType`: String,
        val `stateKey`: String
    ) : WidgetEventFilter() {
        companion object
    }

    data class ToDevice(
        val `eventType`: String
    ) : WidgetEventFilter() {
        companion object
    }

    companion object
}
