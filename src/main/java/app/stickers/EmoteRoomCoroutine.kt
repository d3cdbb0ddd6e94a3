package app.stickers

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import app.fontloader.FontLoader.Companion.parseJsonObjects as parseStateEvents
import app.util.jsonString as jStr
import app.stickers.StickerPackPreview as AppSettings

/** Whether [room] is in the user's `im.ponies.emote_rooms` account-data list. */
internal suspend fun isRoomInEmoteRooms(
    client: MatrixStickerApi,
    token: String,
    room: StickerPackRef,
): Boolean {
    // No emote_rooms account data means the room is in no list.
    val raw = client.getRequest(
        token, listOf("user", client.userId, "account_data", "im.ponies.emote_rooms")
    ) ?: return false
    // Both room id and state key must match; another state key in the same room is a different
    // pack.
    return parseEmoteRooms(raw)
        .any { it.first == room.roomId && it.second == room.stateKey }
}

/**
 * Load [room]'s sticker pack from its `im.ponies.room_emotes` state, together with the sender of
 * the room's `m.room.create` event and the room's name.  `null` when the room state can't be
 * read or holds no such pack.
 */
internal suspend fun getRoomEmoteSettings(
    client: MatrixStickerApi,
    token: String,
    room: StickerPackRef,
): AppSettings? {
    val raw = client.getRequest(token, listOf("rooms", room.roomId, "state"))
    val state = raw?.let { parseStateEvents(it) } ?: return null
    val content = findStateEvent(state, "im.ponies.room_emotes", room.stateKey)
        ?.get("content") as? JsonObject ?: return null

    val settings = parseStickerPack(content, Room(room.roomId, room.stateKey)) ?: return null
    // A missing creator or room name leaves that field null but, unlike a missing pack, still
    // returns settings.
    val creatorId = jStr(findStateEvent(state, "m.room.create", "")?.get("sender"))
    val renameName = jStr(
        (findStateEvent(state, "m.room.name", "")?.get("content") as? JsonObject)?.get("name")
    )
    return AppSettings(settings, creatorId, renameName)
}

/**
 * Adds [room] to the user's `im.ponies.emote_rooms` list (`{"rooms": {roomId: {stateKey: {}}}}`), keeping
 * the rooms and other keys already there.
 */
internal suspend fun addEmoteRoom(client: MatrixStickerApi, token: String, room: StickerPackRef) {
    val path = listOf("user", client.userId, "account_data", "im.ponies.emote_rooms")
    val list = client.getRequest(token, path)?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() } ?: JsonObject(emptyMap())
    val rooms = list["rooms"] as? JsonObject ?: JsonObject(emptyMap())
    val keys = rooms[room.roomId] as? JsonObject ?: JsonObject(emptyMap())
    val added = JsonObject(rooms + (room.roomId to JsonObject(keys + (room.stateKey to JsonObject(emptyMap())))))
    client.updateStickerPack(path, JsonObject(list + ("rooms" to added)).toString(), token)
}
