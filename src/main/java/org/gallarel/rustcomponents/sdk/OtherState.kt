/*
 * Sealed set of state-event kinds. Objects mark kinds that carry no payload, data classes carry
 * the parts of the event they expose, and Custom keeps the event type string for any other kind.
 * Pinned-event changes reuse RoomPinnedEventsChange from uniffi.matrix_sdk_ui.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.RoomPinnedEventsChange

sealed class OtherState {
    object PolicyRuleRoom : OtherState()

    object PolicyRuleServer : OtherState()

    object PolicyRuleUser : OtherState()

    data class RoomAvatar(
        val `url`: String?
    ) : OtherState() {
        companion object
    }

    object RoomCanonicalAlias : OtherState()

    /**
     * federate is a plain Boolean, while most other payloads in this class allow null.
     */
    data class RoomCreate(
        val `federate`: Boolean
    ) : OtherState() {
        companion object
    }

    object RoomEncryption : OtherState()

    object RoomGuestAccess : OtherState()

    data class RoomHistoryVisibility(
        val `historyVisibility`: HistoryVisibility
    ) : OtherState() {
        companion object
    }

    data class RoomJoinRules(
        val `joinRule`: JoinRule?
    ) : OtherState() {
        companion object
    }

    data class RoomName(
        val `name`: String?
    ) : OtherState() {
        companion object
    }

    data class RoomPinnedEvents(
        val `change`: RoomPinnedEventsChange
    ) : OtherState() {
        companion object
    }

    /**
     * Each current map or threshold set sits beside a nullable previous one, so a change is read
     * by comparing the two. When a previous value is null, only the current one is known.
     */
    data class RoomPowerLevels(
        val `events`: Map<FfiTimelineEventType, Long>,
        val `previousEvents`: Map<FfiTimelineEventType, Long>?,
        val `users`: Map<String, Long>,
        val `previousUsers`: Map<String, Long>?,
        val `thresholds`: PowerLevelChanges,
        val `previousThresholds`: PowerLevelChanges?
    ) : OtherState() {
        companion object
    }

    object RoomServerAcl : OtherState()

    data class RoomThirdPartyInvite(
        val `displayName`: String?
    ) : OtherState() {
        companion object
    }

    object RoomTombstone : OtherState()

    data class RoomTopic(
        val `topic`: String?
    ) : OtherState() {
        companion object
    }

    object SpaceChild : OtherState()

    object SpaceParent : OtherState()

    data class Custom(
        val `eventType`: String
    ) : OtherState() {
        companion object
    }

    companion object
}
