/*
 * Renders one filter chip of a lazy list. With cols 0 the item at index is a service, selected
 * when its id equals the view model's selected room id; with any other cols it is a date, selected
 * when it equals the selected date. Each click action is remembered per view model and item, so it
 * is rebuilt only when one of them changes.
 */
package app.agenda

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.api.model.BipeAgenda
import app.settings2.DeferredAction
import app.settings2.LabelContent
import java.time.LocalDate

internal class LazyItemContent(
    private val items: List<Any?>,
    private val hPad: AgendaViewModel,
    private val cols: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (cols) {
            0 -> {
                // The cast throws if the item at this index is not of the type cols implies, so
                // the list contents must match cols.
                val service = items[index] as BipeAgenda
                val selected = hPad.selectedRoomId.value == service.id
                val action = remember(hPad, service) { DeferredAction(10, hPad, service) }
                val chip = LabelContent(3, service)
                FilterChip(selected = selected, onClick = action, label = { chip() })
            }

            else -> {
                val d = items[index] as LocalDate
                val selected = d == hPad.selectedDate.value
                val action = remember(hPad, d) { DeferredAction(11, hPad, d) }
                val chip = DateLabel(d, 1)
                FilterChip(selected = selected, onClick = action, label = { chip() })
            }
        }
    }
}
