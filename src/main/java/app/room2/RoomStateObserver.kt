/*
 * Fills a RoomJoinController's settings from one room in four independent steps. Room info gives
 * the join rule and history visibility, and power levels give the own user's permissions. A state
 * fetch feeds parsePublicationOnly, and a knock-request subscription starts if none exists yet.
 * Each step catches its own failures, so a failing read leaves the fields set by earlier steps in
 * place and does not stop later steps.
 */
package app.room2

import app.appearance.MatrixFetchCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomHistoryVisibility
import uniffi.ruma_events.StateEventType

internal suspend fun roomStateObserver(controller: RoomJoinController, room: Room) {
    val info = runCatching { room.roomInfo() }.getOrNull()
    if (info != null) {
        // Only Invite and Knock rules map to a level and any other rule stores null, just as any
        // visibility other than Joined and Shared does.
        val join = when (info.joinRule) {
            is JoinRule.Invite -> PrivacyLevel.INVITE
            is JoinRule.Knock -> PrivacyLevel.KNOCK
            else -> null
        }
        val history = when (info.historyVisibility) {
            RoomHistoryVisibility.Joined -> HistoryLevel.JOINED
            RoomHistoryVisibility.Shared -> HistoryLevel.SHARED
            else -> null
        }
        controller.stateFlow.update { it.copy(join = join, history = history) }
    }

    val powerLevels = runCatching { room.getPowerLevels() }.getOrNull()
    if (powerLevels != null) {
        // Four permissions come from the own user's power; changing publication-only is allowed to
        // whoever may send power-level state.
        controller.stateFlow.update { current ->
            current.copy(
                canChangeJoin = powerLevels.canOwnUserSendState(StateEventType.RoomJoinRules),
                canChangeHistory = powerLevels.canOwnUserSendState(StateEventType.RoomHistoryVisibility),
                canInvite = powerLevels.canOwnUserInvite(),
                canChangePublicationOnly = powerLevels.canOwnUserSendState(StateEventType.RoomPowerLevels),
            )
        }
    }

    // The fetch runs on the IO dispatcher. Its result is written unless the caller is cancelled,
    // and parsePublicationOnly receives null when the fetch otherwise throws.
    val stateValue = runCatching {
        withContext(Dispatchers.IO) {
            MatrixFetchCoroutine(1, controller.session.client, controller.roomId)
        }
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    controller.stateFlow.update { it.copy(publicationOnly = parsePublicationOnly(stateValue)) }

    // The subscription is made once per controller. If subscribing throws, knockTask stays null
    // and the next run of this function tries again.
    if (controller.knockTask == null) {
        val task = runCatching {
            room.subscribeToKnockRequests(KnockRequestsCallback(controller))
        }.getOrNull()
        controller.knockTask = task
    }
}

/**
 * Whether the room is publication-only: its power levels ask more for a message than ordinary
 * members have. [state] is the room's full state as JSON; null, or no power levels in it, gives null.
 */
internal fun parsePublicationOnly(state: String?): Boolean? {
    if (state == null) return null
    val levels = runCatching {
        Json.parseToJsonElement(state).jsonArray
            .map { it.jsonObject }
            .firstOrNull { it["type"]?.jsonPrimitive?.content == "m.room.power_levels" }
            ?.get("content")?.jsonObject
    }.getOrNull() ?: return null
    fun level(json: JsonObject?, key: String) = json?.get(key)?.jsonPrimitive?.longOrNull
    // The message level is the events override for m.room.message, else events_default, else 0.
    // For example, events {m.room.message: 50} with users_default 0 gives 50 > 0, which is true;
    // with neither level set, both sides are 0 and the result is false.
    val messageLevel = level(levels["events"] as? JsonObject, "m.room.message") ?: level(levels, "events_default") ?: 0L
    return messageLevel > (level(levels, "users_default") ?: 0L)
}
