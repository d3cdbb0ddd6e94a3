/*
 * Draws one row of a lazy list for several lists. kind picks the row type, items is indexed by the
 * row's index, and captured carries the single extra value that variant needs. invoke handles
 * Compose's change bits by hand: it folds flags for the row value and the index into a dirty mask,
 * and it skips the row when the composer allows. Otherwise it opens a replace group with a fixed
 * key per kind and closes it on every path. Click handlers are DeferredAction instances kept in
 * the composer's remembered slots.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.settings2

import android.content.Context
import app.agenda.BookingViewModel
import app.agenda.DateLabel
import app.api.model.BipeSlotDay
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.dalbera.ui.Constants
import app.ui.LocalAppColors
import app.sticker.StickerScreens
import app.stickers.Sticker
import java.time.LocalDate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.recovery.compose

/**
 * Conteúdo dos itens de listas lazy; `kind` escolhe qual variante é desenhada.
 */
@Suppress("UNCHECKED_CAST")
internal class LazyItemContent(
    private val items: List<Any?>,
    private val captured: Any?,
    private val kind: Int
) : (Any?, Int, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(s: Any?, index: Int, c: androidx.compose.runtime.Composer, ch: Int) {
        // Flags de mudança do Compose: pula o item quando nada mudou.
        var dirty = ch
        // When the caller left the bits for s unset, the composer is asked: 4 means changed, 2
        // means same.
        if ((ch and 6) == 0) {
            dirty = (if (c.changed(s)) 4 else 2) or ch
        }
        // The bits for index work the same way: 32 means changed and 16 means same.
        if ((ch and 0x30) == 0) {
            dirty = dirty or (if (c.changed(index)) 32 else 16)
        }
        // With ch = 0 and nothing changed, dirty = 2 or 16 = 18, and 18 and 0x93 is 18, not 146,
        // so the row still runs. Only when ch also carries 0x80 does it reach 146 and allow a
        // skip.
        if (!c.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            c.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                val chat = items[index] as ChatInfo
                c.startReplaceGroup(1921059877)
                val onForward = captured
                val cColor = (c.consume(LocalAppColors) as BipeColors).inkPrimary
                val fillWidth = Modifier.fillMaxWidth(1.0f)
                // It uses or, not ||, so both changed calls always run and read their slots in the
                // same order on every recomposition.
                val changed = c.changed(onForward) or c.changed(chat)
                var onClick = c.rememberedValue()
                // The click lambda stays cached in the composer. It is rebuilt only when the
                // callback or the chat changes, or when the stored slot is androidx.compose.runtime.Composer.Empty.
                if (changed || onClick === androidx.compose.runtime.Composer.Empty) {
                    onClick = DeferredAction(0, onForward, chat)
                    c.updateRememberedValue(onClick)
                }
                c.compose { Text(chat.title, fillWidth.clickable(onClick = onClick as () -> Unit).padding(16.dp, 12.dp), cColor) }
                c.endReplaceGroup()
            }

            1 -> {
                val item = items[index] as String
                c.startReplaceGroup(1758907347)
                val context = captured as Context
                val key = "bipe_region_$item"
                // Looks up a string resource built from the code; item "pt" gives
                // "bipe_region_pt". getIdentifier returns 0 when there is none, and then the raw
                // code is shown.
                val resId = context.resources.getIdentifier(key, "string", context.packageName)
                val resolved = if (resId != 0) context.getString(resId) else item
                val current = Constants.regionCodes.firstOrNull()
                // Only the first configured region counts as current. With an empty list, "br" is
                // treated as selected.
                SelectableRow(resolved, item == (current ?: "br"), null, c, 384)
                c.endReplaceGroup()
            }

            2 -> {
                val section = items[index] as String
                c.startReplaceGroup(1127559382)
                val cBipe = captured as BipeColors
                val cColor = cBipe.inkPrimary
                c.compose { Text(section, Modifier.fillMaxWidth(1.0f).padding(16.dp, 10.dp), cColor) }
                c.endReplaceGroup()
            }

            3 -> {
                val day = items[index] as BipeSlotDay
                val vm = captured as BookingViewModel
                c.startReplaceGroup(-434044408)
                // An unparseable date yields null. The chip is then omitted, but the group is
                // still closed so starts and ends stay balanced.
                val dateObj = runCatching { LocalDate.parse(day.date) }.getOrNull()
                if (dateObj == null) {
                    c.endReplaceGroup()
                } else {
                    val selected = vm.pendingItem.value == day.date
                    // A day with no slots is still shown, as a disabled chip.
                    val enabled = day.slots.isNotEmpty()
                    // changedInstance compares by instance, so a new but equal day object also
                    // rebuilds the click handler.
                    val changed = c.changedInstance(vm) or c.changedInstance(day)
                    var onClick = c.rememberedValue()
                    if (changed || onClick === androidx.compose.runtime.Composer.Empty) {
                        onClick = DeferredAction(9, vm, day)
                        c.updateRememberedValue(onClick)
                    }
                    c.compose { FilterChip(selected, onClick as () -> Unit, { DateLabel(dateObj, 0)() }, enabled = enabled) }
                    c.endReplaceGroup()
                }
            }

            else -> {
                // Any kind above 3 is treated as a sticker row.
                val pack = items[index] as Sticker
                c.startReplaceGroup(276846610)
                val bodyRepo = captured as ProfileRepository
                StickerScreens.StickerPreview(pack.url, pack.body, bodyRepo, c, 0)
                c.endReplaceGroup()
            }
        }
    }
}
