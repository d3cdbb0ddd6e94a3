package app.timeline

import app.api.model.AccountApi
import app.devices.DeviceEntry
import app.identity.Identities
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Reads the drafts room's event [eventId] from the homeserver and gives what it holds: a [Draft]
 * that another of the account's clients kept (its "chat.bipe.draft": the room, its name, the reply
 * and thread, the client), a device's [DeviceEntry] (DeviceNotices' "chat.bipe.device_info"), or
 * null for any other event and for one that can't be read.
 */
suspend fun saveDraft(eventId: String, repository: Identities): Any? {
    val session = repository.session
    val token = session.accessToken() ?: return null
    val event = runCatching {
        AccountApi(session.client.homeserver()).executeRequest("GET", listOf("_matrix", "client", "v3", "rooms", repository.roomId, "event", eventId), authToken = token, deserializer = JsonObject.serializer())
    }.getOrNull() ?: return null
    val content = event["content"] as? JsonObject ?: return null
    val sentAt = event["origin_server_ts"]?.jsonPrimitive?.longOrNull ?: 0L
    fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull
    (content["chat.bipe.draft"] as? JsonObject)?.let { draft ->
        return Draft(
            eventId, draft.text("room_id") ?: return null, draft.text("room_name").orEmpty(), content.text("body").orEmpty(),
            draft.text("reply_to"), draft.text("thread_root"), draft.text("client").orEmpty(), sentAt,
        )
    }
    val device = content["chat.bipe.device_info"] as? JsonObject ?: return null
    return DeviceEntry(
        device.text("device_id") ?: return null, device.text("source").orEmpty(), device.text("kind").orEmpty(),
        device.text("model"), device.text("os"), device.text("app"), device["linked_at"]?.jsonPrimitive?.longOrNull,
        device.text("linked_by"), device["attested"]?.jsonPrimitive?.booleanOrNull == true, sentAt,
    )
}
