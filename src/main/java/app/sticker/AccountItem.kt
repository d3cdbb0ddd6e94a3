package app.sticker

import androidx.compose.runtime.MutableState
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope

/** A sticker made a favourite, or no more one, from the picker's grid (kinds 0 to 2); the account keeps the list. */
class AccountItem(
    private val sticker: Sticker,
    private val scope: CoroutineScope,
    private val favourites: MutableState<List<StickerRef>>,
    private val store: MatrixStickerApi,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = toggleFavourite(sticker, favourites, store, scope)
}
