package stickers

import app.stickers.MatrixStickerApi
import app.stickers.StickerPackRef
import app.stickers.getRoomEmoteSettings
import app.stickers.isRoomInEmoteRooms
import kotlin.coroutines.Continuation

/**
 * A shared sticker pack's reads, with the homeserver token: kind 1 its preview (the pack, its
 * room's creator and name), kind 0 whether the pack is already in the user's packs.
 */
class StickerPackTask(
    private val api: MatrixStickerApi,
    private val pack: StickerPackRef,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (String) -> Any? {
    override suspend fun invoke(token: String): Any? = when (kind) {
        1 -> getRoomEmoteSettings(api, token, pack)
        else -> isRoomInEmoteRooms(api, token, pack)
    }
}
