package app.agenda

import androidx.compose.runtime.MutableState
import java.time.LocalDate

// The names that the first commit's compiled forms (DeferredAction, LambdaDispatcher) read on the agenda's
// and the booking's view models, which hold them under others.

/** The person whose agenda the day shows (DeferredAction kind 10 picks it by its agenda's id): its selectedMemberId. */
internal val AgendaViewModel.selectedRoomId: MutableState<String?> get() = selectedMemberId

/** The booking's person (DeferredAction kind 7 picks it by id): its selectedPersonUid. */
val BookingViewModel.selectedSlot: MutableState<String?> get() = selectedPersonUid

/** The booking's step (DeferredAction kind 7 moves on to the time): its step. */
val BookingViewModel.stepState: MutableState<BookingStep> get() = step

fun BookingViewModel.getBusinessToday(): LocalDate = businessToday
