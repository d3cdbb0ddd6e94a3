/*
 * Stand-in for the homeserver's GET /_matrix/client/v3/rooms/{roomId}/state/{eventType}/{stateKey}
 * (the sticker sync reads a room's pack with it): the content of that one state event, out of the
 * room's state that the Matrix stand-in keeps.
 */
package standin.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The content of the [type] event under [stateKey] in a room's [state] (its JSON array), or null. */
fun stateEventContent(state: String, type: String, stateKey: String): String? =
    (Json.parseToJsonElement(state) as JsonArray).map { it as JsonObject }
        .firstOrNull { (it["type"] as JsonPrimitive).content == type && (it["state_key"] as JsonPrimitive).content == stateKey }
        ?.get("content")?.toString()
