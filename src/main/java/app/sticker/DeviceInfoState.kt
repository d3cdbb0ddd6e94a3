package app.sticker

import androidx.compose.runtime.MutableState
import app.stickers.Sticker

/** An own sticker's tags opened from the picker's grid (kinds 0 to 2): the picker shows its tag editor. */
class DeviceInfoState(
    private val sticker: Sticker,
    private val selected: MutableState<Sticker?>,
    private val screen: MutableState<StickerScreen>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selected.value = sticker
        screen.value = StickerScreen.EDIT_TAGS
    }
}
