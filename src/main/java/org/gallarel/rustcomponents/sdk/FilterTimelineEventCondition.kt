/*
 * Describes one timeline filter condition, which is an event-type match, a membership-change
 * filter, or the data-less ProfileChange singleton, under one sealed parent.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.MembershipChangeFilter

sealed class FilterTimelineEventCondition {
    data class EventType(
        val `eventType`: FilterTimelineEventType
    ) : FilterTimelineEventCondition() {
        companion object
    }

    data class MembershipChange(
        val `filter`: MembershipChangeFilter
    ) : FilterTimelineEventCondition() {
        companion object
    }

    object ProfileChange : FilterTimelineEventCondition()

    companion object
}
