package app.sticker

import androidx.compose.runtime.MutableState
import app.room.RoomActionCoroutine
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

/** A sticker's tap in the picker's grid (kinds 0 to 2: a search result, a pack's, a favourite or recent one): sends it to [roomId]. */
class LocationShareFormatter(
    private val sticker: Sticker,
    private val scope: CoroutineScope,
    private val sendFailed: MutableState<Boolean>,
    private val store: MatrixStickerApi,
    private val onClose: () -> Unit,
    private val client: Client,
    private val roomId: String,
    private val recents: MutableState<List<StickerRef>>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = RoomActionCoroutine(sticker, store, onClose, client, roomId, recents, sendFailed, null, 8))
    }
}
