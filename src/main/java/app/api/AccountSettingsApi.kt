package app.api

import app.api.model.AccountApi
import app.api.model.BipeAccountStatus
import app.api.model.BipeOpenIdToken
import app.api.model.MyHandle
import app.api.model.MyProfile
import app.api.model.ProfileUpdate
import app.devices.DeviceCounts
import app.scheduler.SchedulerSelection
import app.settings.BipeAccountWays
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

// The account calls behind the settings screen (AssistantSettingsStore, NotificationPrefsRepository).

/** Whether the account server sends the account's notifications. */
suspend fun AccountApi.notificationsEnabled(authToken: String): Boolean = executeRequest(
    "GET",
    listOf("v1", "me", "notifications"),
    authToken = authToken,
    deserializer = JsonObject.serializer(),
).getValue("enabled").jsonPrimitive.boolean

/** Turns the account's notifications on or off on the account server. */
suspend fun AccountApi.setNotificationsEnabled(enabled: Boolean, authToken: String): Unit = executeRequest(
    "PUT",
    listOf("v1", "me", "notifications"),
    encodeBody(JsonObject.serializer(), buildJsonObject { put("enabled", JsonPrimitive(enabled)) }),
    authToken = authToken,
    deserializer = null,
)

/** Picks the chat that the account's scheduler works in; gives the selection the server keeps. */
suspend fun AccountApi.selectScheduler(selection: SchedulerSelection, authToken: String): SchedulerSelection = executeRequest(
    "PUT",
    listOf("v1", "me", "scheduler"),
    encodeBody(JsonObject.serializer(), buildJsonObject { put("room_id", JsonPrimitive(selection.roomId)) }),
    authToken = authToken,
    deserializer = JsonObject.serializer(),
).let { SchedulerSelection(it.getValue("room_id").jsonPrimitive.content) }

/** How many devices, programs and unknown sessions the account is signed in on. */
suspend fun AccountApi.deviceCounts(authToken: String): DeviceCounts = executeRequest(
    "GET",
    listOf("v1", "me", "devices", "counts"),
    authToken = authToken,
    deserializer = JsonObject.serializer(),
).let { DeviceCounts(it.getValue("devices").jsonPrimitive.int, it.getValue("programs").jsonPrimitive.int, it.getValue("unknown").jsonPrimitive.int) }

/** Writes the account's profile (enabled, name, bio, socials); gives the profile as stored. */
suspend fun AccountApi.update(update: ProfileUpdate, authToken: String): MyProfile = executeRequest(
    "PUT",
    listOf("v1", "me", "profile"),
    encodeBody(ProfileUpdate.serializer(), update),
    authToken = authToken,
    deserializer = MyProfile.serializer(),
)

/** The account's status, read as the recovery ways it offers. */
fun BipeAccountStatus.toSelection(): BipeAccountWays =
    BipeAccountWays(pinSet == true, email, emailPending, recoveryTokenSet == true, links.map { it.remoteUserId }, independentRecovery)

/** Gives the account [handle] (already normalized); answers the handle as stored, with when it may change next. */
suspend fun AccountApi.setHandle(handle: String, openIdToken: BipeOpenIdToken): MyHandle = executeRequest(
    "PUT",
    listOf("v1", "me", "handle"),
    encodeBody(JsonObject.serializer(), buildJsonObject { put("handle", JsonPrimitive(handle)) }),
    authToken = openIdToken.accessToken,
    deserializer = MyHandle.serializer(),
    matrixServerName = openIdToken.matrixServerName,
)
