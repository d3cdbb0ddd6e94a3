package app.people

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.chat3.Slot
import app.ui.LocalAppColors

// The names that ScreenContents' bring-people content (BringPeopleContent) gives the home's
// bring-people store (app.chat3.BringPeopleStore), its state and its slots.

/** The bring-people store: four named invites, made, shared and followed at the account server. */
typealias PeopleViewModel = app.chat3.BringPeopleStore

/** The store's state: its slots, the invites left, when the next one comes, the request under way and the slot being named. */
typealias PeopleInviteState = app.chat3.SlotsState

/** How a slot's invite stands. */
typealias InviteSlotStatus = app.chat3.SlotStatus

/** The store's request under way (app.chat3.SlotPhase), under its forms' names. */
interface InviteRequestStatus {
    typealias Loading = app.chat3.SlotPhase.Loading
    typealias Creating = app.chat3.CreatingState
    typealias Failed = app.chat3.FailedState
}

/** A used slot's header: [status], the text of how its invite stands, with the invited person's name in it. */
@Composable
fun InviteSlotHeader(slot: Slot, status: String) {
    val colors = LocalAppColors.current
    Column {
        Text(String.format(status, slot.name.orEmpty()), color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
    }
}
