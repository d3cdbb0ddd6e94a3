package stickers

import app.sticker.StickerStoreSaver
import app.stickers.MatrixStickerApi
import app.stickers.Room
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// The sticker store's calls as RoomActionCoroutine (kinds 1, 8, 9) names them, on MatrixStickerApi.

suspend fun MatrixStickerApi.getAccountData(token: String, path: List<String>): String? = getRequest(token, path)

suspend fun MatrixStickerApi.putAccountData(path: List<String>, content: String, token: String) = updateStickerPack(path, content, token)

/** Stores [recents] as the recent stickers (StickerStoreSaver kind 0). */
@Suppress("UNCHECKED_CAST")
suspend fun MatrixStickerApi.saveRecents(recents: List<StickerRef>) = coroutineScope {
    (StickerStoreSaver(this@saveRecents, recents, null, 0) as suspend CoroutineScope.() -> Unit).invoke(this)
}

/** A pack's share: its [id] (the link's path) and [key] (the pack's state key in its room). */
data class PackShareLink(val id: String, val key: String)

/** The share of a room's pack: its id and state key. */
val Room.key: String get() = stateKey

/** The share of the pack [packId] ("room/state key"); the account's own pack ("user") has no room to share from. */
class PackShareRequest(private val store: MatrixStickerApi, private val packId: String) {
    fun share(): PackShareLink? = if (packId == "user") null else PackShareLink(packId, packId.substringAfter('/', ""))
}

fun MatrixStickerApi.runRequest(request: PackShareRequest): PackShareLink? = request.share()
