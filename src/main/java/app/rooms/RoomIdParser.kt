package app.rooms

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Reads the room id that an account data event names (`{"room_id": ...}`, as DeviceSync writes it). */
object RoomIdParser {
    /** The id of [json]'s room, or null when there is no such account data or it names no room. */
    fun parse(json: String?): String? =
        runCatching { ((Json.parseToJsonElement(json ?: return null) as? JsonObject)?.get("room_id") as? JsonPrimitive)?.contentOrNull }
            .getOrNull()?.takeIf { it.startsWith("!") }
}
