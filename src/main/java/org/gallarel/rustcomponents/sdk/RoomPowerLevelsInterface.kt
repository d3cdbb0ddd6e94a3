/*
 * Declares queries on a room's power levels: raw maps of event and user levels, a record of
 * threshold values, and yes/no permission checks. Each canOwnUser method takes no user id and
 * declares no exception, while its canUser counterpart takes a userId string and may throw
 * ClientException. Message and state checks take event types from uniffi.ruma_events.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

interface RoomPowerLevelsInterface {
    /**
     * Keys are FfiTimelineEventType values; each maps to a Long level.
     */
    fun `events`(): Map<FfiTimelineEventType, Long>

    /**
     * Keys are user id strings, each mapped to a Long level.
     */
    fun `userPowerLevels`(): Map<String, Long>

    /**
     * Returns the named thresholds together as one RoomPowerLevelsValues record.
     */
    fun `values`(): RoomPowerLevelsValues

    fun `canOwnUserBan`(): Boolean

    fun `canOwnUserInvite`(): Boolean

    fun `canOwnUserKick`(): Boolean

    fun `canOwnUserPinUnpin`(): Boolean

    fun `canOwnUserRedactOther`(): Boolean

    fun `canOwnUserRedactOwn`(): Boolean

    fun `canOwnUserSendMessage`(`message`: MessageLikeEventType): Boolean

    fun `canOwnUserSendState`(`stateEvent`: StateEventType): Boolean

    fun `canOwnUserTriggerRoomNotification`(): Boolean

    @Throws(ClientException::class)
    fun `canUserBan`(`userId`: String): Boolean

    @Throws(ClientException::class)
    fun `canUserInvite`(`userId`: String): Boolean

    @Throws(ClientException::class)
    fun `canUserKick`(`userId`: String): Boolean

    @Throws(ClientException::class)
    fun `canUserPinUnpin`(`userId`: String): Boolean

    @Throws(ClientException::class)
    fun `canUserRedactOther`(`userId`: String): Boolean

    @Throws(ClientException::class)
    fun `canUserRedactOwn`(`userId`: String): Boolean

    @Throws(ClientException::class)
    fun `canUserSendMessage`(`userId`: String, `message`: MessageLikeEventType): Boolean

    @Throws(ClientException::class)
    fun `canUserSendState`(`userId`: String, `stateEvent`: StateEventType): Boolean

    @Throws(ClientException::class)
    fun `canUserTriggerRoomNotification`(`userId`: String): Boolean

    companion object
}
