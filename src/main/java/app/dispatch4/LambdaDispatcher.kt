/*
 * Turns one captured pair of values into a single zero-argument action, picked by an integer id,
 * for the timeline, booking, agenda, business-chat and account screens. Each branch casts first
 * and second to the types it expects, then writes a state value, calls a captured callback or
 * launches a coroutine on a captured scope. Most branches return Unit. Branch 6 returns true, and
 * branch 20 returns whatever addAgendaToCalendar returns.
 */
package app.dispatch4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import app.agenda.AgendaComposables
import app.agenda.AgendaViewModel
import app.agenda.addAgendaToCalendar
import app.agenda.BookingStep
import app.agenda.BookingView
import app.agenda.BookingViewModel
import app.agenda.BusinessChatBar
import app.agenda.BusinessEditorState
import app.agenda.Category
import app.agenda.CustomerMode
import app.agenda.DayHours
import app.agenda.OwnerMode
import app.agenda.QuoteBuild
import app.agenda.StoreState
import app.agenda.SuspendServiceLambda
import app.agenda.Welcome
import app.api.model.Agenda
import app.api.model.AgendaSlot
import app.api.model.CatalogItem
import app.api.model.GrantedBrandMark
import app.api.model.HeldBrandMark
import app.api.model.QuoteRequest
import app.api.model.RefuseReason
import app.attachment.AttachmentList
import app.bootstrap.SessionCoroutine
import app.chat.ui.VoiceMessageRecorder
import app.compose.runtime.MutableState
import app.dispatch.SuspendTaskLambda
import app.matrix.AccountSession
import app.settings2.CoroutineTask
import app.dalbera.ui.AgendaTemplate
import app.timeline.Draft
import app.timeline.DraftManager
import app.timeline.LambdaSwitch
import app.timeline.MessageReaction
import app.timeline.MessageReply
import app.timeline.PeopleState
import app.timeline.PinsState
import app.timeline.RoomTimelineState
import app.timeline.RoomTimelineViewModel
import app.timeline.SendTimelineMessage
import app.timeline.SyncJob
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Zero-argument callback that runs one of several actions, chosen by [id],
 * on the two captured values [first] and [second].
 */
class LambdaDispatcher(
	val id: Int,
	val first: Any?,
	val second: Any?,
) : Function0<Any> {
	/**
	 * The casts to function types and to MutableState of a type argument are unchecked. If the
	 * wrong type is captured, the cast throws ClassCastException, or the error surfaces later when
	 * the value is used.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(): Any {
		// Ids 7 and 8 have no branch of their own, so they fall into the else branch along with
		// any other unlisted id.
		when (id) {
			1 -> return run {
				val context = first as Context
				val draft = second as Draft
				val session = DraftManager.currentSession
				val timeline = DraftManager.timeline
				// With no current session or timeline, the draft is silently not sent.
				if (session == null || timeline == null) Unit
				else {
					val stateFlow = DraftManager._stateFlow
					// Only one draft may be in flight at a time
					if (stateFlow.value.sendingEventId != null) Unit
					else {
						// This compare-and-set loop retries until the sending id is stored and any
						// earlier failure id is cleared. The send coroutine is launched once, only
						// after that swap succeeds, so observers already see the draft as sending.
						while (true) {
							val oldState = stateFlow.value
							val newState = oldState.copy(sendingEventId = draft.eventId, failedEventId = null)
							if (!stateFlow.compareAndSet(oldState, newState)) continue
							DraftManager.scope.launch(block = SendTimelineMessage(context, session, draft, timeline, null))
							break
						}
					}
				}
				Unit
			}
			2 -> return run {
				val p = (first as RoomTimelineViewModel)
				val context = (second as Context).applicationContext
				val flow = p.composerState
				// Voice recording starts only on API 29 and above. On older devices this branch
				// does nothing.
				if (Build.VERSION.SDK_INT >= 29) {
					val timeline = p.timeline
					// A recorder is created only when no recording already exists and a timeline
					// is available.
					if (timeline != null && flow.value.recording == null) {
						while (true) {
							val cur = flow.value
							if (flow.compareAndSet(cur, cur.copy(recording = VoiceMessageRecorder(
									context, timeline, p.consumePendingReplyId(), p.scope)))) break
						}
					}
				}
				Unit
			}
			3 -> return run {
				val p = first as RoomTimelineViewModel
				val store = second as MutableState<PeopleState?>
				// Taking the pending reply id here hands it to the new PeopleState.
				store.value = PeopleState(p.consumePendingReplyId())
				Unit
			}
			4 -> return run {
				// Jumps to the shown pin and advances the indicator to the next one
				val state = (first as RoomTimelineState)
				val cb = (second as ((String) -> Unit))
				val pinsFlow = state.shownPin
				val pinsState = pinsFlow.value
				val pins = pinsState.pins
				// If shownIndex is out of range, the last pin is used instead.
				val targetPin = pins.getOrNull(pinsState.shownIndex) ?: pins.lastOrNull()
				val eventId = if (targetPin == null) null
					else {
						// Example with three pins: shownIndex 2 jumps to pin 2, and the indicator
						// wraps to 0. With shownIndex 5, the last pin is used, and the indicator
						// becomes (5+1)%3 = 0.
						val nextIndex = when {
							pins.isEmpty() -> 0
							else -> (pinsState.shownIndex + 1) % pins.size
						}
						pinsFlow.value = PinsState(nextIndex, pins)
						targetPin.eventId
					}
				// The pin indicator is updated before the callback runs. With no pins, nothing is
				// updated and the callback is skipped.
				if (eventId != null) cb(eventId)
				Unit
			}
			5 -> return run {
				val vm = (first as RoomTimelineViewModel)
				val ref = (second as MessageReply)
				vm.requestEventFocus(ref.eventId)
				Unit
			}
			6 -> return run {
				val op = (first as ((String?) -> Unit))
				val reaction = second as MessageReaction
				op(reaction.key)
				// This branch returns true rather than Unit, so a caller reading the result sees a
				// boolean.
				true
			}
			9 -> return run {
				val viewModel = first as BookingViewModel
				val onBooked = second as (() -> Unit)
				val slot = viewModel.appointment.value
				// The selected slot is read only when an appointment exists. Both values must be
				// non-null to book.
				val slotId = slot?.let { viewModel.selectedSlot.value }
				if (slot == null || slotId == null) Unit
				else {
					// Loading is set and the old error cleared before the booking coroutine
					// starts, so the UI shows progress at once.
					viewModel.setLoading(true)
					viewModel.setError(null)
					viewModel.scope.launch(block = CoroutineTask(viewModel, slotId, slot, onBooked, null, 20))
				}
				Unit
			}
			10 -> return run {
				val vm = first as BookingViewModel
				val picked = second as AgendaSlot
				val catalogItem = vm.selectedItem.value
				val slotId = catalogItem?.let { vm.selectedSlot.value }
				if (catalogItem == null || slotId == null) Unit
				else {
					vm.setError(null)
					vm.appointment.value = picked
					// With neither an initial selection nor a completion callback, the booking is
					// launched immediately. Otherwise the flow only moves to the REVIEW step and
					// waits.
					if (vm.initialSelection == null && vm.onComplete == null) {
						vm.setLoading(true)
						vm.scope.launch(block = SuspendTaskLambda(vm, catalogItem, slotId, picked, null, 25))
					} else vm.stepState.value = BookingStep.REVIEW
				}
				Unit
			}
			11 -> return run {
				val bm = (first as BookingViewModel)
				val s = second as String
				// The view model is re-enabled and marked not busy before the sync with the given
				// string is launched.
				bm.enabledState.value = true
				bm.busyState.value = false
				bm.scope.launch(block = SyncJob(bm, s, null, 16))
				Unit
			}
			12 -> return run {
				val vm = first as AgendaViewModel
				// The date is stored first so that the refresh runs after the new date is in
				// place.
				vm.selectedDate.value = second as LocalDate
				vm.refresh()
				Unit
			}
			13 -> return run {
				val update = first as ((BookingView) -> Unit)
				update(second as BookingView)
				Unit
			}
			14 -> return run {
				val state = first as BusinessEditorState
				val row = second as DayHours
				// Only the row for this DayHours' weekday is updated.
				state.updateItem(row.weekday, LambdaSwitch(18))
				Unit
			}
			15 -> return run {
				val select = first as ((CatalogItem) -> Unit)
				select(second as CatalogItem)
				Unit
			}
			16 -> return run {
				val editor = first as BusinessEditorState
				val template = second as AgendaTemplate
				// The save carries the template's id, not the template itself.
				editor.save(SessionCoroutine(editor, template.id, null))
				Unit
			}
			17 -> return run {
				val agenda = first as Agenda
				val state = second as MutableState<Pair<String?, String?>?>
				// Only the agenda's id and name are kept, as a pair.
				state.value = Pair(agenda.id, agenda.name)
				Unit
			}
			18 -> return run {
				val mark = first as GrantedBrandMark?
				val granted = second as MutableState<GrantedBrandMark?>
				granted.value = mark
				Unit
			}
			19 -> return run {
				val mark = (first as HeldBrandMark?)
				val s = second as MutableState<HeldBrandMark?>
				s.value = mark
				Unit
			}
			20 -> return run {
				// Writes the booking to an .ics file and hands it to a calendar app
				addAgendaToCalendar(first as Context, second as BookingView)
			}
			21 -> return run {
				val scope = (first as CoroutineScope)
				val bar = (second as BusinessChatBar)
				scope.launch(block = SuspendServiceLambda(bar, null, 1))
				Unit
			}
			22 -> return run {
				val bar = (first as BusinessChatBar)
				val mode = (second as StoreState)
				// The sheet opened depends on whether the store is in owner mode.
				bar.setSheetState(if (mode.ownerMode) OwnerMode else CustomerMode)
				Unit
			}
			23 -> return run {
				val bar = (first as BusinessChatBar)
				// Opens the quote-building sheet for the captured request.
				bar.setSheetState(QuoteBuild(null, second as QuoteRequest))
				Unit
			}
			24 -> return run {
				// Toggles the agenda's id in the selection
				val set = (first as AttachmentList)
				val agenda = (second as Agenda)
				val id = agenda.id
				// For example, tapping an agenda whose id is already in the list removes it, and
				// tapping again adds it back.
				if (set.contains(id)) set.remove(id) else set.add(id)
				Unit
			}
			25 -> return run {
				val target = first as Category
				val next = second as MutableState<Category?>
				next.value = target
				Unit
			}
			26 -> return run {
				val handler = first as ((String?) -> Unit)
				val welcome = second as Welcome
				handler(welcome.id)
				Unit
			}
			27 -> return run {
				val ctx = first as Context
				val s = second as AccountSession
				(ctx.applicationContext as BipeApplication).accountSwitcherDataUsage.accounts.remove(s.userId)
				Unit
			}
			28 -> return run {
				val target = first as ((RefuseReason) -> Unit)
				target(second as RefuseReason)
				Unit
			}
			else -> return run {
				val index = first as Int?
				val consumer = second as ((Int) -> Unit)
				// A null index skips the consumer entirely.
				if (index != null) consumer(index)
				Unit
			}
		}
	}
}
