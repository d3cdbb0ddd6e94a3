package app.stickers

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.IOException
import app.util.jsonString as jStr

/** Fetch the raw state events of room [key]. */
internal suspend fun getRoomStickerState(
    client: MatrixStickerApi,
    token: String,
    key: String,
): String? = client.getRequest(token, listOf("rooms", key, "state"))

/**
 * Create a new room holding the user's `im.ponies.user_emotes` pack and return the new room's
 * `(roomId, stateKey)`.  The pack's `display_name` is kept if set, else [displayName] is used;
 * it also becomes the room name.  The room is created with preset `public_chat`, visibility
 * `private` and history `world_readable`; its initial `im.ponies.room_emotes` state is the
 * user's emotes with the display name filled in, and `power_level_content_override` requires
 * power level 100 for events, state and invites.  Throws when there is no readable
 * `im.ponies.user_emotes`.
 */
internal suspend fun createStickerRoom(
    client: MatrixStickerApi,
    token: String,
    displayName: String,
): StickerPackRef {
    val accountRaw = client.getRequest(
        token, listOf("user", client.userId, "account_data", "im.ponies.user_emotes")
    )
    // A missing body and one that is not a JSON object both throw, so no room is ever created
    // without the user's pack.
    val account = accountRaw
        ?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
        ?: throw IOException("No sticker pack")
    val pack = account["pack"] as? JsonObject ?: JsonObject(emptyMap())
    // An empty display_name counts as unset, so [displayName] fills it; whichever wins is also the
    // room name.
    val name = jStr(pack["display_name"])?.takeIf { it.isNotEmpty() } ?: displayName
    // All other top-level keys of the account data are copied unchanged; adding the pair replaces
    // only pack.display_name.
    val roomEmotes = JsonObject(account + ("pack" to JsonObject(pack + ("display_name" to JsonPrimitive(name)))))

    val body = buildJsonObject {
        put("preset", "public_chat")
        put("visibility", "private")
        put("name", name)
        put("initial_state", buildJsonArray {
            add(buildJsonObject {
                put("type", "m.room.history_visibility")
                put("state_key", "")
                put("content", buildJsonObject { put("history_visibility", "world_readable") })
            })
            add(buildJsonObject {
                put("type", "im.ponies.room_emotes")
                put("state_key", "")
                put("content", roomEmotes)
            })
        })
        // Below level 100 nobody can send events, change state or invite.
        put("power_level_content_override", buildJsonObject {
            put("events_default", 100)
            put("state_default", 100)
            put("invite", 100)
        })
    }

    // A null response becomes an IOException instead of a half-made ref.
    val response = client.sendRequest(
        "POST", client.buildPath(listOf("createRoom")), token,
        body.toString().toByteArray(), "application/json"
    ) ?: throw IOException("createRoom returned 404")
    val roomId = ((Json.parseToJsonElement(response) as? JsonObject)?.get("room_id") as? JsonPrimitive)?.content
        ?: throw IOException("createRoom returned no room_id")
    // The state key is empty because the room_emotes initial state above was sent with state_key
    // "".
    return StickerPackRef(roomId, "")
}

/**
 * Read the `stickers` list (pack id and shortcode of each) from the account data of type
 * [packKey]; empty when it is missing or unreadable.
 */
internal suspend fun getStickerPackStickers(
    client: MatrixStickerApi,
    token: String,
    packKey: String,
): List<StickerRef> {
    val account = client.getRequest(
        token, listOf("user", client.userId, "account_data", packKey)
    )?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
    return (account?.get("stickers") as? JsonArray)
        ?.mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            // Entries whose pack or shortcode is missing or not a JSON string are skipped, so one
            // bad entry doesn't empty the list.
            val pack = (o["pack"] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return@mapNotNull null
            val shortcode = (o["shortcode"] as? JsonPrimitive)?.takeIf { it.isString }?.content
                ?: return@mapNotNull null
            StickerRef(pack, shortcode)
        }
        ?.let { it.distinct() }
        ?: emptyList()
}
