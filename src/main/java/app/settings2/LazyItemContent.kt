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

/**
 * Conteúdo dos itens de listas lazy; `kind` escolhe qual variante é desenhada.
 */
@Suppress("UNCHECKED_CAST")
internal class LazyItemContent(
    private val items: List<Any?>,
    private val captured: Any?,
    private val kind: Int
) : (Any?, Int, androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * Draws the item at `index`. The list element type must match what `kind` casts to, or the
     * cast throws ClassCastException.
     */
    override fun invoke(s: Any?, index: Int, c: androidx.compose.runtime.Composer, ch: Int) {
        // Flags de mudança do Compose: pula o item quando nada mudou.
        var dirty = ch
        // When the caller leaves the low bits empty, the item's change state is computed here: 4
        // means changed, 2 means unchanged.
        if ((ch and 6) == 0) {
            dirty = (if (c.f(s)) 4 else 2) or ch
        }
        // The same check for the index: 32 means changed, 16 means unchanged.
        if ((ch and 0x30) == 0) {
            dirty = dirty or (if (c.d(index)) 32 else 16)
        }
        // 146 is 2 | 16 | 128, the pattern in which neither parameter changed.
        if (!chat.bipe.app.R(dirty and 1, (dirty and 0x93) != 146)) {
            c.U()
            return
        }
        when (kind) {
            0 -> {
                val chat = items[index] as ChatInfo
                // Each branch uses its own group key, so the slots of different variants are never
                // mixed.
                c.a0(1921059877)
                val onForward = captured
                val cColor = (c.j(LocalAppColors) as BipeColors).inkPrimary
                val fillWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
                val changed = c.f(onForward) or c.f(chat)
                var onClick = c.O()
                // The click lambda stays cached in the composer. It is rebuilt only when the
                // callback or the chat changes, or when the stored slot is androidx.compose.runtime.Composer.Empty.
                if (changed || onClick === androidx.compose.runtime.Composer.Empty) {
                    onClick = DeferredAction(0, onForward, chat)
                    c.k0(onClick)
                }
                h2.ga_2.b(chat.title,
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.d(fillWidth, false, null, null, onClick as () -> Unit, 15),
                        16f,
                        12f
                    ), cColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131064)
                c.p(false)
            }

            1 -> {
                val item = items[index] as String
                c.a0(1758907347)
                val context = captured as Context
                val key = "bipe_region_$item"
                val resId = context.resources.getIdentifier(key, "string", context.packageName)
                // If no resource is found (id 0), the raw code is shown. For example, item "br"
                // looks up "bipe_region_br".
                val resolved = if (resId != 0) context.getString(resId) else item
                val current = Constants.regions.firstOrNull()
                // A row is selected when it equals the first configured region, or "br" when there
                // is none.
                SelectableRow(resolved, item == (current ?: "br"), null, c, 384)
                c.p(false)
            }

            2 -> {
                val section = items[index] as String
                c.a0(1127559382)
                val cBipe = captured as BipeColors
                val cColor = cBipe.inkPrimary
                h2.ga_2.b(section,
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                        16f,
                        10f
                    ), cColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 48, 0, 131064)
                c.p(false)
            }

            3 -> {
                val day = items[index] as BipeSlotDay
                val vm = captured as BookingViewModel
                c.a0(-434044408)
                // A day whose date is not a valid ISO date is not drawn, but its group is still
                // closed.
                val dateObj = runCatching { LocalDate.parse(day.date) }.getOrNull()
                if (dateObj == null) {
                    c.p(false)
                } else {
                    // The chip is selected when the pending date string equals this day's date.
                    val selected = vm.pendingItem.value == day.date
                    // A day with no slots is drawn disabled.
                    val enabled = day.slots.isNotEmpty()
                    val changed = c.h(vm) or c.h(day)
                    var onClick = c.O()
                    if (changed || onClick === androidx.compose.runtime.Composer.Empty) {
                        onClick = DeferredAction(9, vm, day)
                        c.k0(onClick)
                    }
                    h2.i1_2.c(selected, onClick as () -> Unit, s2.h_2.d(-1481417101, DateLabel(dateObj, 0), c), null,
                        enabled, null, null, null, null, c, 384, 4072)
                    c.p(false)
                }
            }

            else -> {
                val pack = items[index] as Sticker
                c.a0(276846610)
                val bodyRepo = captured as ProfileRepository
                StickerScreens.StickerPreview(pack.url, pack.body, bodyRepo, c, 0)
                c.p(false)
            }
        }
    }
}
