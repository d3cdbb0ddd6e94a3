package app.sticker

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.appearance.ProfileRepository
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

/**
 * A sticker of [items] in the picker's grid (kind 1: a pack's, 2: a favourite or recent one): a tap sends it
 * to [roomId], a long press opens its tags.
 */
@Suppress("UNUSED_PARAMETER")
fun StickerPackRow(
    items: List<*>,
    media: ProfileRepository,
    scope: CoroutineScope,
    client: Client,
    roomId: String,
    store: MatrixStickerApi,
    onClose: () -> Unit,
    favourites: MutableState<List<StickerRef>>,
    sendFailed: MutableState<Boolean>,
    recents: MutableState<List<StickerRef>>,
    selected: MutableState<Sticker?>,
    screen: MutableState<StickerScreen>,
    kind: Int,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val sticker = items[index] as Sticker
    StickerCell(sticker, media, { scope.launch { sendSticker(sticker, store, onClose, client, roomId, recents, sendFailed) } }) {
        selected.value = sticker
        screen.value = StickerScreen.EDIT_TAGS
    }
}
