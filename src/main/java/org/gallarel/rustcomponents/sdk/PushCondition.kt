/*
 * Four kinds of push condition: EventMatch with a key and a pattern, the ContainsDisplayName
 * singleton, RoomMemberCount pairing a ComparisonOperator prefix with an unsigned count, and
 * SenderNotificationPermission with a key.
 */
package org.gallarel.rustcomponents.sdk

sealed class PushCondition {
    data class EventMatch(
        val `key`: String,
        val `pattern`: String
    ) : PushCondition() {
        companion object
    }

    object ContainsDisplayName : PushCondition()

    data class RoomMemberCount(
        val `prefix`: ComparisonOperator,
        val `count`: ULong
    ) : PushCondition() {
        companion object
    }

    data class SenderNotificationPermission(
        val `key`: String
    ) : PushCondition() {
        companion object
    }

    companion object
}
