package app.forward

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put

/**
 * The extra content that marks a forwarded copy of the event [eventJson]: its forward count, one
 * more than the original's. Null when the event can't be read.
 */
fun forwardMark(eventJson: String): String? {
    val event = runCatching { Json.parseToJsonElement(eventJson) as? JsonObject }.getOrNull() ?: return null
    val content = event["content"] as? JsonObject ?: event
    val count = (content["chat.bipe.forward_count"] as? JsonPrimitive)?.intOrNull ?: 0
    return buildJsonObject { put("chat.bipe.forward_count", count + 1) }.toString()
}
