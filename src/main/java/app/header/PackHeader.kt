package app.header

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.sticker.stickerPackTitle
import app.stickers.MatrixStickerApi
import app.stickers.StickerPack
import kotlinx.coroutines.CoroutineScope

/**
 * The title row of [pack] in the sticker picker's grid: its name, or the room's own for the pack of [roomId].
 * The pack's menu state ([openMenuPackId], [sharingPackId], [shareFailed]) is the picker's; its share runs in
 * RoomActionCoroutine kind 9.
 */
@Suppress("UNUSED_PARAMETER")
fun PackHeader(
    pack: StickerPack,
    roomId: String,
    store: MatrixStickerApi,
    scope: CoroutineScope,
    accountId: String,
    context: Context,
    deviceId: String,
    openMenuPackId: MutableState<String?>,
    sharingPackId: MutableState<String?>,
    shareFailed: MutableState<Boolean>,
): @Composable LazyGridItemScope.() -> Unit = {
    Text(stickerPackTitle(pack, roomId), style = MaterialTheme.typography.labelLarge)
}
