package app.recovery

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.chat3.FailedState
import app.chat3.ProfileSyncAction
import app.chat3.Slot
import app.chat3.SlotPhase
import app.people.PeopleInviteState
import app.people.PeopleViewModel
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The names that ScreenContents' bring-people content (BringPeopleContent) reaches: the store's
// state under its names, the slots' actions and the content's labels.

internal val PeopleInviteState.request: SlotPhase get() = phase
internal val PeopleInviteState.remaining: Int? get() = available
internal val PeopleInviteState.nextInviteAt: String? get() = nextAvailableAt
internal val PeopleInviteState.editingSlotId: Int? get() = editing
internal val Slot.id: Int get() = index
internal val FailedState.quotaExceeded: Boolean get() = quota

/** Makes the invite for the name typed in [slot] and shares its link (ProfileSyncAction's first form). */
fun sendInvite(slot: Slot, nameInput: MutableState<String>, scope: CoroutineScope, viewModel: PeopleViewModel, context: Context) {
    ProfileSyncAction(slot, nameInput, scope, viewModel, context).invoke()
}

/** Makes an expired [slot]'s invite again for the same name and shares it (ProfileSyncAction's second form). */
fun renewInvite(slot: Slot, scope: CoroutineScope, viewModel: PeopleViewModel, context: Context, nameInput: MutableState<String>) {
    ProfileSyncAction(slot, scope, viewModel, context, nameInput).invoke()
}

/** Opens the name field of an empty [slot], empty. */
fun startInvite(viewModel: PeopleViewModel, slot: Slot, nameInput: MutableState<String>) {
    nameInput.value = ""
    viewModel.editSlot(slot.index)
}

/** Shares a sent [slot]'s link again, when this phone keeps it (an invite made on another phone is not kept here). */
fun shareInvite(viewModel: PeopleViewModel, slot: Slot, context: Context, onDone: () -> Unit, onOpenChat: () -> Unit) {
    val invite = viewModel.getInviteForSlot(slot.index) ?: return
    app.invites2.shareInvite(context, invite)
}

/** A joined [slot]: the content closes and the person who joined opens. */
fun openJoinedSlot(viewModel: PeopleViewModel, slot: Slot, onDone: () -> Unit, onOpenRoom: (String) -> Unit, onOpenProfile: (String) -> Unit) {
    val userId = slot.joinedUserId ?: return
    onDone()
    onOpenProfile(userId)
}

/** After a failure: the invite being named is made again, or else the invites are read again. */
fun retryInvites(scope: CoroutineScope, state: State<PeopleInviteState>, nameInput: MutableState<String>, viewModel: PeopleViewModel, context: Context) {
    val slot = state.value.editingSlotId?.let { state.value.slots.getOrNull(it) }
    if (slot != null && nameInput.value.isNotBlank()) {
        sendInvite(slot, nameInput, scope, viewModel, context)
    } else {
        scope.launch { viewModel.syncInvites() }
    }
}

/** Not now: the sheet counts as shown, and closes. */
fun skipInvites(viewModel: PeopleViewModel, onDone: () -> Unit) {
    viewModel.markSheetShown()
    onDone()
}

@Composable
fun InviteNameLabel() = Text(stringResource(R.string.bipe_bring_people_name_placeholder))

@Composable
fun SendInviteLabel() = Text(stringResource(R.string.bipe_app_share))

@Composable
fun AddInviteLabel() = Text(stringResource(R.string.bipe_app_invite))

@Composable
fun ShareInviteLabel() = Text(stringResource(R.string.bipe_app_share))

@Composable
fun RenewInviteLabel() = Text(stringResource(R.string.bipe_bring_people_renew))

@Composable
fun RetryInviteLabel() = Text(stringResource(R.string.bipe_app_retry))

@Composable
fun PeopleDoneLabel() = Text(stringResource(R.string.bipe_bring_people_done))

@Composable
fun SkipInvitesLabel() = Text(stringResource(R.string.bipe_fallback_skip))
