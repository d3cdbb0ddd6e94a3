/*
 * Helpers that build and inspect event JSON as kotlinx JSON trees. They build event and reply
 * content strings, detect redaction, and pull a room id out of raw content. Parsing goes through
 * parseJsonOrNull and asStringOrNull, so bad input yields null instead of an exception.
 */
package app.dalbera.marks

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object EventJson {

    /**
     * Null type or sender is left out, content only when non-null, but redacted is always written;
     * returns compact JSON text.
     */
    fun buildEventContent(
        type: String?,
        sender: String?,
        redacted: Boolean,
        content: JsonElement?
    ): String {
        val builder = buildJsonObject {
            if (type != null) put("type", type)
            if (sender != null) put("sender", sender)
            put("redacted", redacted)
            content?.let { put("content", it) }
        }
        return builder.toString()
    }

    fun isRedacted(json: JsonObject): Boolean {
        val unsigned = json["unsigned"] as? JsonObject
        val redactedBecause = unsigned?.get("redacted_because")
        // A non-null unsigned.redacted_because wins; otherwise a top-level "redacted" of boolean
        // true or string "true" both count, since both have content "true".
        if (redactedBecause == null || redactedBecause is JsonNull) {
            return (json["redacted"] as? JsonPrimitive)?.content == "true"
        }
        return true
    }

    /**
     * Null input and malformed JSON both give null.
     */
    fun parseJsonOrNull(raw: String?): JsonElement? =
        runCatching { raw?.let { Json.parseToJsonElement(it) } }.getOrNull()

    /**
     * Builds an m.notice whose chat.bipe.reply_by object names the room, event and seat being
     * answered.
     */
    fun buildReplyContent(roomId: String, eventId: String, seatId: String): String {
        val body = buildJsonObject {
            put("msgtype", "m.notice")
            put("body", "Resposta enviada")
            put("chat.bipe.reply_by", buildJsonObject {
                put("room_id", roomId)
                put("event_id", eventId)
                put("seat_id", seatId)
            })
        }
        return body.toString()
    }

    /**
     * E.g. {"room_id":"!abc:host"} gives "!abc:host", while "abc:host", "!a b" or a numeric
     * room_id give null.
     */
    fun extractValidRoomId(content: String?): String? {
        val json = parseJsonOrNull(content) as? JsonObject
            ?: return null
        val roomId = asStringOrNull(json["room_id"]) ?: return null
        if (!roomId.startsWith("!")) return null
        if (roomId.any { it.isWhitespace() }) return null
        return roomId
    }

    /**
     * Only JSON strings pass, so 5, true or an object give null.
     */
    fun asStringOrNull(element: JsonElement?): String? =
        (element as? JsonPrimitive)?.takeIf { it.isString }?.content
}
