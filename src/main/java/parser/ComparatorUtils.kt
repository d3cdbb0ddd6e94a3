package parser

import app.stickers.ShareTarget
import app.stickers.StickerPack
import app.stickers.parseStickerPack
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** The sticker sync's readers of account-data and state bodies (EmoteSyncCoroutine). */
object ComparatorUtils {
    /** The pack in an MSC2545 body [raw] (account data or a room's state event), kept under [source]; null if it holds none. */
    fun parsePack(raw: String, source: ShareTarget): StickerPack? =
        runCatching { Json.parseToJsonElement(raw) as? JsonObject }.getOrNull()?.let { parseStickerPack(it, source) }

    /** The (room id, state key) pairs of an `im.ponies.emote_rooms` body. */
    fun parseEmoteRooms(raw: String): List<Pair<String, String>> = app.stickers.parseEmoteRooms(raw)
}
