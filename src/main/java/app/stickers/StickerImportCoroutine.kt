/*
 * Merges uploaded stickers into the user's account-data emote pack and adds shared sticker packs
 * to the account. importStickers reads the stored pack, uploads an image for each new shortcode,
 * writes the grown pack back once, then rethrows any I/O failure; saveStickerPacks runs it inside
 * withTokenRetry. addStickerPack joins the pack's room when not already joined, registers the pack
 * through addEmoteRoom, and reports the outcome through two Compose states.
 */
package app.stickers

import androidx.compose.runtime.MutableState
import app.sticker.StickerAddStatus
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.gallarel.rustcomponents.sdk.Membership

/**
 * Returns how many stickers were actually added. Shortcodes already in the pack, or repeated in
 * the input, are skipped: inputs a, a, b with a already stored give 1.
 */
suspend fun MatrixStickerApi.importStickers(
    roomId: String,
    stickers: List<StickerUpload>,
): Int {
    val eventType = "im.ponies.user_emotes"
    val path = listOf("user", userId, "account_data", eventType)

    val raw = getRequest(roomId, path)
    // A missing pack starts empty, but a stored value that is not a JSON object stops the import
    // before any upload.
    var pack = raw?.let { Json.parseToJsonElement(it) as? JsonObject ?: throw IOException("Invalid sticker pack") }
        ?: JsonObject(mapOf())
    val images = (pack["images"]?.let { it as? JsonObject ?: throw IOException("Invalid sticker images") } ?: JsonObject(mapOf())).toMutableMap()

    var added = 0
    var error: IOException? = null

    // An upload failure ends the loop but is held, so stickers already uploaded are still saved
    // before the error is rethrown.
    try {
        stickers.distinctBy { it.shortcode }.forEach { sticker ->
            if (images.containsKey(sticker.shortcode)) return@forEach

            // Every type other than PNG gets the webp extension in the file name, while the real
            // mime type is still sent as the content type.
            val ext = when (sticker.mimeType) {
                "image/png" -> "png"
                else -> "webp"
            }

            val mxc = uploadMedia(
                bytes = sticker.bytes,
                contentType = sticker.mimeType,
                fileName = "${sticker.shortcode}.$ext",
                accessToken = roomId,
            )

            // Each entry records the uploaded url and size and marks its usage as sticker; tags
            // are added only when there are any.
            images[sticker.shortcode] = buildJsonObject {
                if (!sticker.tags.isNullOrEmpty()) {
                    put("chat.bipe.tags", JsonArray(sticker.tags.map { JsonPrimitive(it.toString()) }))
                }
                put("url", mxc)
                put("body", "Sticker")
                put("usage", kotlinx.serialization.json.JsonArray(listOf(JsonPrimitive("sticker"))))
                putJsonObject("info") {
                    put("w", sticker.width)
                    put("h", sticker.height)
                }
            }
            added++
        }
    } catch (e: IOException) {
        error = e
    }

    // The pack is written only when something was added, so a run with nothing new makes no write
    // request.
    if (added > 0) {
        pack = JsonObject(pack + ("images" to JsonObject(images)))
        updateStickerPack(path, pack.toString(), roomId)
    }

    error?.let { throw it }
    return added
}

/** Puts [uploads] into the account's own pack: how many stickers were new. */
suspend fun MatrixStickerApi.saveStickerPacks(uploads: List<StickerUpload>): Int = withTokenRetry { importStickers(it, uploads) } ?: 0

// ── Helper: add sticker pack (join room if needed, then import) ─────
suspend fun MatrixStickerApi.addStickerPack(
    client: org.gallarel.rustcomponents.sdk.Client,
    pack: StickerPackRef,
    isAdding: MutableState<Boolean>,
    importResult: MutableState<StickerAddStatus?>,
) {
    runCatching {
        // A failed lookup or an unknown room counts as not joined, so the join is attempted.
        val membership = runCatching { client.getRoom(pack.roomId)?.membership() }.getOrNull()
        if (membership != Membership.JOINED) {
            client.joinRoomById(pack.roomId)
        }
        // The pack is added to the account's list of sticker rooms, where the picker finds it.
        withTokenRetry { addEmoteRoom(this, it, pack) }
    }.onSuccess {
        isAdding.value = false
        importResult.value = StickerAddStatus.ADDED
    }.onFailure {
        isAdding.value = false
        importResult.value = StickerAddStatus.FAILED
    }
}
