/*
 * Pumps JSON messages from one session's widget driver handle. Replies to fromWidget requests
 * complete the matching pending deferred, and toWidget actions go to the session's event sink and
 * are answered by sending the message back with a response. awaitClose returns once
 * notify_capabilities completes closeSignal.
 */
package app.timeline

import app.call.EventMessage
import app.call.ToDeviceMessage
import app.call.UpdateStateMessage
import app.call.WidgetApiClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull

/** Reads widget driver messages; completes fromWidget requests, answers toWidget actions; loops until the handle or the session closes. */
internal class WidgetMessageLoop(private val session: WidgetApiClient) {

    suspend fun awaitClose() = session.closeSignal.await()

    suspend fun receiveLoop() {
        if (session.closed) { session.close(); return }
        var raw = session.driver.handle.recv()
        // A null from recv ends reading, and the session is closed after the loop however it
        // exits.
        while (raw != null) {
            handleMessage(raw)
            // Checked after each message so a close during handling stops before the next blocking
            // recv.
            if (session.closed) break
            raw = session.driver.handle.recv()
        }
        session.close()
    }

    private suspend fun handleMessage(raw: String) {
        val msg = runCatching { Json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return
        // Without a string requestId a message cannot be paired with a reply, so it is ignored.
        val requestId = (msg["requestId"] as? JsonPrimitive)?.contentOrNull ?: return

        if ((msg["api"] as? JsonPrimitive)?.contentOrNull == "fromWidget") {
            // Removing the entry means a repeated reply with the same id completes nothing; a
            // missing response completes with an empty object.
            session.pendingRequests.remove(requestId)?.complete(msg["response"] as? JsonObject ?: JsonObject(emptyMap()))
            return
        }

        val data = msg["data"] as? JsonObject ?: JsonObject(emptyMap())
        val response = when (((msg["action"] as? JsonPrimitive)?.contentOrNull)) {
            "capabilities" -> buildJsonObject {
                put("capabilities", JsonArray(session.capabilityNames.map { JsonPrimitive(it) }))
            }
            "update_state" -> {
                // Non-object state entries are skipped, and a missing array yields an empty
                // update.
                val stateArr = data["state"] as? JsonArray
                session.eventSink(UpdateStateMessage(stateArr?.filterIsInstance<JsonObject>() ?: emptyList()))
                JsonObject(emptyMap())
            }
            "send_event" -> {
                session.eventSink(EventMessage(data))
                JsonObject(emptyMap())
            }
            "send_to_device" -> {
                session.eventSink(ToDeviceMessage(data))
                JsonObject(emptyMap())
            }
            "notify_capabilities" -> {
                session.closeSignal.complete(Unit)
                JsonObject(emptyMap())
            }
            else -> JsonObject(emptyMap())
        }

        // The reply copies every incoming field and sets response, so requestId, api and action
        // return unchanged. Unknown actions still get an empty response.
        val reply = msg.toMutableMap().also { it["response"] = response }
        session.driver.handle.send(JsonObject(reply).toString())
    }
}
