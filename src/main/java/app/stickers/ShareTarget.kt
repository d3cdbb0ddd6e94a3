package app.stickers

import app.util.jsonInt
import app.util.jsonString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.util.Locale

/** Where a sticker pack is stored: the account's own `im.ponies.user_emotes`, or a room's `im.ponies.room_emotes` state. */
sealed interface ShareTarget

/** The account's own pack, kept in its `im.ponies.user_emotes` account data. */
object AccountStickers : ShareTarget

/** The pack's id: "user" for the account's own pack, else the room id, followed by "/" and the state key when there is one. */
val ShareTarget.id: String
    get() = when (this) {
        AccountStickers -> "user"
        is Room -> if (stateKey.isEmpty()) roomId else "$roomId/$stateKey"
    }

val StickerPack.id: String get() = source.id

/** The name a pack without a display name sorts by. */
val StickerPack.ref: String get() = source.id

/** The key pack ids are matched by, so ids that differ only in case name one pack. */
fun packKey(packId: String): String = packId.lowercase(Locale.ROOT)

/** The stickers that [refs] name, in their order; a ref whose pack or shortcode is gone is dropped. */
fun resolveStickers(refs: List<StickerRef>, packs: List<StickerPack>): List<Sticker> {
    val byKey = packs.flatMap { it.stickers }.associateBy { packKey(it.packId) + "/" + it.shortcode }
    return refs.mapNotNull { byKey[packKey(it.pack) + "/" + it.shortcode] }
}

/**
 * Reads an MSC2545 pack: `images` maps each shortcode to its `url`, `body`, `info` (w, h, mimetype,
 * size) and tags (`chat.bipe.tags`); `pack.display_name` names it. Images without an mxc url are
 * skipped; null when none is left.
 */
fun parseStickerPack(content: JsonObject, source: ShareTarget): StickerPack? {
    val images = content["images"] as? JsonObject ?: return null
    val packId = source.id
    val stickers = ArrayList<Sticker>()
    for ((shortcode, value) in images) {
        val image = value as? JsonObject ?: continue
        val url = jsonString(image["url"])?.takeIf { it.startsWith("mxc://") } ?: continue
        val info = image["info"] as? JsonObject
        val mimeType = jsonString(info?.get("mimetype"))
        val tags = (image["chat.bipe.tags"] as? JsonArray)?.mapNotNullTo(ArrayList()) { jsonString(it) } ?: ArrayList()
        stickers.add(
            Sticker(
                packId, shortcode, url, jsonString(image["body"]) ?: shortcode,
                mimeType?.let { it == "image/gif" }, jsonInt(info?.get("w")), jsonInt(info?.get("h")),
                mimeType, jsonInt(info?.get("size")), tags,
            ),
        )
    }
    if (stickers.isEmpty()) return null
    val displayName = jsonString((content["pack"] as? JsonObject)?.get("display_name"))?.takeIf { it.isNotEmpty() }
    return StickerPack(source, displayName, stickers)
}

/** The (room id, state key) pairs of an `im.ponies.emote_rooms` body: `{"rooms": {roomId: {stateKey: {}}}}`. */
fun parseEmoteRooms(raw: String): List<Pair<String, String>> {
    val rooms = runCatching { Json.parseToJsonElement(raw) as? JsonObject }.getOrNull()?.get("rooms") as? JsonObject
        ?: return emptyList()
    return rooms.flatMap { (roomId, keys) -> (keys as? JsonObject)?.keys.orEmpty().map { roomId to it } }
}

/** The state event of [type] and [stateKey] among a room's state [events]. */
fun findStateEvent(events: List<JsonObject>, type: String, stateKey: String): JsonObject? =
    events.firstOrNull { jsonString(it["type"]) == type && jsonString(it["state_key"]) == stateKey }
