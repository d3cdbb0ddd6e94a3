package app.compose

import app.stickers.MatrixStickerApi
import app.stickers.StickerRef
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * An account-data task that runs under [MatrixStickerApi.withTokenRetry] with the access token: kind 16 stores
 * the sticker list [value] (pack and shortcode of each) as the account data of type [key] (StickerStoreSaver's
 * recents and favourites).
 */
class AccountTaskCoroutine(
    private val store: MatrixStickerApi,
    private val key: String,
    private val value: List<StickerRef>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (String) -> Unit {
    override suspend fun invoke(token: String) {
        val body = buildJsonObject {
            put("stickers", buildJsonArray { value.forEach { add(buildJsonObject { put("pack", it.pack); put("shortcode", it.shortcode) }) } })
        }
        store.updateStickerPack(listOf("user", store.userId, "account_data", key), body.toString(), token)
    }
}
