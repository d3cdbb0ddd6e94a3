/*
 * Packs many small click handlers into one class. The constructor stores a numeric kind, a target
 * and an argument, and invoke later casts both to the types that kind expects and then runs the
 * matching state write or callback. LazyItemContent builds instances of kinds 0 and 9 and caches
 * them as remembered click lambdas, so nothing runs until the click fires. A target or argument of
 * the wrong type fails with a ClassCastException only at invoke time. For generic states it fails
 * only when the stored value is later read as its declared type.
 */
package app.settings2

import androidx.compose.runtime.MutableState
import app.agenda.AgendaViewModel
import app.agenda.getBusinessToday
import app.agenda.selectedRoomId
import app.agenda.selectedSlot
import app.agenda.stepState
import app.agenda.BookingStep
import app.agenda.BookingView
import app.agenda.BookingViewModel
import app.api.model.BipeAgenda
import app.api.model.BipeCatalogItem
import app.api.model.QuoteRequest
import app.dalbera.ui.SettingsGroup
import app.chat3.ChatListViewModel
import app.chat3.ChatRequestSummary
import app.event.FrameEvent
import app.room2.MemberSelector
import app.room2.PersonPick
import app.media2.MediaItem
import app.settings.BipeLicensedComponent
import app.api.model.BipeSlotDay
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.ThreadListItem
import java.io.IOException
import java.time.LocalDate

/**
 * A deferred no-argument action chosen by `kind` (kind 5, OkHttp's HTTP/2 reader loop that R8 merged in, is the
 * library's: DeferredActionLibrary.kt). The types of `target` and `argument` must match
 * the kind. Generic casts are unchecked, so a wrong state type only fails on use.
 */
@Suppress("UNCHECKED_CAST")
internal class DeferredAction(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : () -> Unit {

    override fun invoke() {
        // Every kind without its own branch, 5 included, ends in the else branch. That branch
        // expects a MutableState argument and a MediaItem target.
        when (kind) {
            0 -> {
                val chat = argument as ChatInfo
                // The cast to a function type checks only that target is a one-argument function.
                // Its parameter type is erased, so the callback receives the room id whatever type
                // it declares.
                val onForward = target as (Any?) -> Unit
                onForward(chat.roomId)
            }
            1 -> {
                // MutableState<Any?> is an unchecked cast. A state holding another value type
                // accepts the provider here and fails only when read.
                val selected = argument as MutableState<Any?>
                val row = target as ProviderRow
                selected.value = row.provider
            }
            2 -> {
                val selected = argument as MutableState<Any?>
                val row = target as BipeLicensedComponent
                selected.value = row
            }
            3 -> {
                val onSelect = target as (Any?) -> Unit
                val group = argument as SettingsGroup
                onSelect(group)
            }
            4 -> {
                val vm = target as SessionsViewModel
                val row = argument as GuardedRow
                // update reapplies the copy until its compare-and-set succeeds, so the lambda may
                // run more than once and must stay free of side effects.
                vm.mutableState.update {
                    // A row with no markedAt asks to confirm MARK, and an already marked row asks
                    // to confirm CLEAR. The pair lands in SessionsUiState.confirm.
                    it.copy(confirm = (if (row.markedAt == null) MarkMode.MARK else MarkMode.CLEAR) to row)
                }
            }
            6 -> {
                val event = argument as FrameEvent
                val handler = target as (Any?) -> Unit
                handler(event)
            }
            7 -> {
                val vm = target as BookingViewModel
                val date = argument as String
                // Stores the chosen string as the slot, switches the step to TIME and clears the
                // pending day. selectDate with today's business date runs only after these three
                // writes.
                vm.selectedSlot.value = date
                vm.stepState.value = BookingStep.TIME
                vm.pendingItem.value = null
                vm.selectDate(vm.getBusinessToday())
            }
            8 -> {
                val vm = target as BookingViewModel
                val item = argument as BipeCatalogItem
                vm.selectService(item)
            }
            9 -> {
                val vm = target as BookingViewModel
                val day = argument as BipeSlotDay
                // Only the day's date string is kept. LazyItemContent compares it with each chip's
                // date to draw the selected chip.
                vm.pendingItem.value = day.date
            }
            10 -> {
                val vm = target as AgendaViewModel
                val room = argument as BipeAgenda
                vm.selectedRoomId.value = room.id
                // refresh is called after the new room id is stored, so it runs with that
                // selection in place.
                vm.refresh()
            }
            11 -> {
                val vm = target as AgendaViewModel
                val date = argument as LocalDate
                vm.selectedDate.value = date
                vm.refresh()
            }
            12 -> {
                val wrapper = argument as MutableState<BookingView>
                // Here the roles are reversed: argument holds the state and target holds the value
                // written into it.
                wrapper.value = target as BookingView
            }
            13 -> {
                val ev = argument as BookingView
                val onClick = target as (Any?) -> Unit
                // The callback gets the booking's business, not the view itself.
                onClick(ev.booking.business)
            }
            14 -> {
                val request = argument as QuoteRequest
                val onClick = target as (Any?) -> Unit
                onClick(request.customerId)
            }
            15 -> {
                val ev = argument as ChatRequestSummary
                val onClick = target as (Any?) -> Unit
                onClick(ev)
            }
            16 -> {
                val vm = target as ChatListViewModel
                val text = argument as String
                vm.updateQuery(text)
            }
            17 -> {
                val selector = target as MemberSelector
                val pick = argument as PersonPick
                // Toggles by the person's id, so a second click on the same pick undoes the first.
                selector.toggleSelection(pick.person.id)
            }
            18 -> {
                val selected = argument as MutableState<Any?>
                val item = target as ThreadListItem
                // Stores the root event id rather than the item.
                selected.value = item.rootEvent.eventId
            }
            else -> {
                val selected = argument as MutableState<Any?>
                val item = target as MediaItem
                selected.value = item.rowId
            }
        }
    }
}
