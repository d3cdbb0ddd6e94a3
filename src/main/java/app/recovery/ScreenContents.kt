/*
 * Builds several Compose content blocks that run inside a caller's Column or AnimatedVisibility
 * scope: a PIN recovery step, a sign-out confirmation sheet, an invite slot list, message menu
 * items and a media viewer overlay. Each block reads the State holders it is given during
 * composition, so it recomposes when they change. User actions go to view model method references,
 * caller callbacks or helper functions such as signOut, sendInvite and shareMedia. The
 * MutableState parameters (busy flags, the menu's expanded flag, the invite name input) belong to
 * the caller and are written from these click handlers or passed on to the helpers.
 */
package app.recovery

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.account.SignOutWarning
import app.gallery.GalleryMedia
import app.media.MediaLoader
import app.messages.formatTimestamp
import app.people.InviteRequestStatus
import app.people.InviteSlotHeader
import app.people.InviteSlotStatus
import app.people.PeopleInviteState
import app.people.PeopleViewModel
import app.settings.BackupState
import app.settings.SessionManager
import app.ui.UiText
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.components.translucentBackground
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the PIN entry step for the current phase. Input flows through viewModel.editPin, and the
 * dots, messages and buttons are derived from the phase, pin and error states passed in.
 */
@Composable
fun ColumnScope.PinRecoveryStepContent(
    viewModel: PinRecoveryViewModel,
    colors: BipeColors,
    focusRequester: FocusRequester,
    context: Context,
    phase: State<PinPhase>,
    pin: State<String>,
    errorMessage: State<String?>,
    pinMismatch: State<Boolean>,
    failure: State<UiText?>,
    canContinue: State<Boolean>,
) {
    // In the BLOCKED phase only the forgot-PIN button renders, with no field, dots, notes or
    // continue button.
    if (phase.value == PinPhase.BLOCKED) {
        RecoveryButton(text = stringResource(R.string.bipe_pin_forgot), onClick = viewModel::forgotPin)
    } else {
        // The spoken progress text takes the current digit count and the literal "8" as its two
        // format arguments. The "8" stays the same whatever is typed.
        val progressDescription = stringResource(
            R.string.bipe_a11y_pin_progress,
            pin.value.length.toString(),
            "8",
        )
        // The dots show an error look when any one of the three error sources is set, so a
        // mismatch alone is enough.
        PinDots(
            pin.value.length,
            errorMessage.value != null || pinMismatch.value || failure.value != null,
        )
        // The text field is drawn through PinFieldDecoration, and every edit goes to
        // viewModel.editPin rather than being stored here. The field is disabled during CHECKING
        // so the PIN can't change while it is being checked. The focusRequester lets the caller
        // move focus into it.
        BasicTextField(
            value = pin.value,
            onValueChange = viewModel::editPin,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .semantics { contentDescription = progressDescription },
            enabled = phase.value != PinPhase.CHECKING,
            textStyle = MaterialTheme.typography.bodySmall.copy(color = colors.accent),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            cursorBrush = SolidColor(colors.accent),
            decorationBox = { innerTextField -> PinFieldDecoration(colors, pin, innerTextField) },
        )
        // The progress indicator appears only while the phase is CHECKING.
        if (phase.value == PinPhase.CHECKING) {
            RecoveryProgress()
        }
        // Only one error message is shown, in this order: mismatch, then failure, then
        // errorMessage. For example, if both pinMismatch and failure are set, only the mismatch
        // text appears.
        val message = when {
            pinMismatch.value -> stringResource(R.string.bipe_pin_mismatch)
            // Failure is a UiText, so it needs the Context to become a string.
            failure.value != null -> failure.value?.resolve(context)
            else -> errorMessage.value
        }
        if (message != null) {
            RecoveryNote(message, isError = true)
        }
        // The continue button calls backToStart and appears only while canContinue is true.
        if (canContinue.value) {
            RecoveryButton(
                text = stringResource(R.string.bipe_action_continue),
                onClick = viewModel::backToStart,
            )
        }
        // This note shows in every phase except BLOCKED, which returns earlier.
        RecoveryNote(stringResource(R.string.bipe_pin_never_asked))
        // The forgot-PIN link is hidden while a new PIN is being chosen or confirmed.
        if (phase.value != PinPhase.NEW_PIN && phase.value != PinPhase.NEW_PIN_CONFIRM) {
            TextButton(onClick = viewModel::forgotPin) {
                ForgotPinLabel(colors)
            }
        }
    }
}

/**
 * Confirms sign-out. It lists each warning and shows the history warning when there is unbacked
 * history, and it hands the actual sign-out to signOut with the caller's two state flags.
 */
@Composable
fun ColumnScope.SignOutSheetContent(
    colors: BipeColors,
    warnings: List<SignOutWarning>,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    onSignedOut: () -> Unit,
    hasHistory: State<Boolean>,
    backupState: State<BackupState>,
    signOutFailed: MutableState<Boolean>,
    isSigningOut: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .navigationBarsPadding()
            .testTag("sign-out"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            stringResource(R.string.bipe_app_sign_out_title),
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        // The literal "8" is passed as the body string's format argument.
        Text(stringResource(R.string.bipe_app_sign_out_body, "8"), color = colors.textPrimary)
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each warning's own string resource is shown as one line, in list order.
            for (warning in warnings) {
                Text(stringResource(warning.messageRes), color = colors.textPrimary)
            }
        }
        // The history warning needs both conditions: history exists and the backup state is not
        // backed up.
        if (hasHistory.value && !backupState.value.isBackedUp) {
            Text(stringResource(R.string.bipe_app_sign_out_history), color = colors.warning)
        }
        // The "no way back" text and the primary back button appear only when the warning list is
        // empty. When there are warnings, the cancel TextButton below is the only way back.
        if (warnings.isEmpty()) {
            Text(stringResource(R.string.bipe_app_sign_out_no_way_back), color = colors.error)
            PrimaryButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                SignOutBackLabel()
            }
        }
        // The generic error shows whenever signOutFailed is true. Whatever sets that flag is also
        // responsible for clearing it.
        if (signOutFailed.value) {
            Text(stringResource(R.string.bipe_error_generic), color = colors.error)
        }
        // The sign-out button is disabled while isSigningOut is true, which blocks repeated taps
        // during a sign-out. It uses the error color to stand out as destructive.
        SecondaryButton(
            onClick = { signOut(scope, isSigningOut, signOutFailed, sessionManager, onSignedOut) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSigningOut.value,
            colors = ButtonDefaults.buttonColors(containerColor = colors.error),
        ) {
            SignOutButtonContent(isSigningOut, colors)
        }
        // Cancel is also disabled while signing out, so the sheet can't be dismissed from here
        // mid-operation.
        TextButton(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            enabled = !isSigningOut.value,
        ) {
            SignOutCancelLabel()
        }
    }
}

/**
 * Lists invite slots and renders each slot by its status or by the request in progress. Starting,
 * sending, sharing, renewing, retrying and skipping are handed to helper functions with the view
 * model, scope and shared name input.
 */
@Composable
fun ColumnScope.BringPeopleContent(
    colors: BipeColors,
    onDone: () -> Unit,
    viewModel: PeopleViewModel,
    state: State<PeopleInviteState>,
    scope: CoroutineScope,
    context: Context,
    onOpenChat: () -> Unit,
    onOpenRoom: (String) -> Unit,
    onOpenProfile: (String) -> Unit,
    nameInput: MutableState<String>,
) {
    Text(stringResource(R.string.bipe_bring_people_body), color = colors.textSecondary)
    // The spinner appears only on the first load, when no slots exist yet. A reload that already
    // has slots keeps showing the list instead.
    if (state.value.request == InviteRequestStatus.Loading && state.value.slots.isEmpty()) {
        CircularProgressIndicator(color = colors.spinner)
    }
    val current = state.value
    // Slots are split into used and empty groups so that empty ones can be trimmed to the
    // remaining invite count.
    val usedSlots = current.slots.filter { it.status != InviteSlotStatus.EMPTY }
    val emptySlots = current.slots.filter { it.status == InviteSlotStatus.EMPTY }
    // Only as many empty slots as there are invites left, ahead of the used ones.
    val visibleSlots = emptySlots.take(maxOf(current.remaining ?: 0, 0)) + usedSlots
    // For example, with remaining = 2, three empty slots and one sent slot, two empty slots are
    // shown, then the sent one. A null or negative remaining shows no empty slots.
    for (slot in visibleSlots) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface, RoundedCornerShape(14.dp))
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A slot shows "creating" only when the request status equals Creating for this slot's
            // id. This check comes before the status checks, so it wins over them.
            if (state.value.request == InviteRequestStatus.Creating(slot.id)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(color = colors.spinner)
                    Text(stringResource(R.string.bipe_app_invite_creating), color = colors.textSecondary)
                }
            } else if (slot.status == InviteSlotStatus.EMPTY && state.value.editingSlotId == slot.id) {
                // The FocusRequester is remembered for as long as this editor stays composed.
                // LaunchedEffect(Unit) requests focus once when the editor first appears.
                val focusRequester = remember { FocusRequester() }
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
                // The keyboard Send action and the button both call the same sendInvite helper
                // with the shared nameInput.
                OutlinedTextField(
                    value = nameInput.value,
                    onValueChange = { nameInput.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = { InviteNameLabel() },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Send,
                    ),
                    keyboardActions = KeyboardActions(
                        onSend = { sendInvite(slot, nameInput, scope, viewModel, context) },
                    ),
                    singleLine = true,
                )
                PrimaryButton(
                    onClick = { sendInvite(slot, nameInput, scope, viewModel, context) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = nameInput.value.isNotBlank(),
                ) {
                    SendInviteLabel()
                }
            } else if (slot.status == InviteSlotStatus.EMPTY) {
                // The add button is disabled while any slot is being edited, so only one slot's
                // editor can be open at a time.
                TextButton(
                    onClick = { startInvite(viewModel, slot, nameInput) },
                    enabled = state.value.editingSlotId == null,
                ) {
                    AddInviteLabel()
                }
            } else if (slot.status == InviteSlotStatus.SENT) {
                InviteSlotHeader(slot, stringResource(R.string.bipe_bring_people_sent))
                // Sharing goes through shareInvite, which is also given onDone and onOpenChat.
                TextButton(onClick = { shareInvite(viewModel, slot, context, onDone, onOpenChat) }) {
                    ShareInviteLabel()
                }
            } else if (slot.status == InviteSlotStatus.JOINED) {
                // The whole joined-slot header is a button, and a tap goes to openJoinedSlot with
                // the room and profile callbacks.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(role = Role.Button) {
                            openJoinedSlot(viewModel, slot, onDone, onOpenRoom, onOpenProfile)
                        },
                ) {
                    InviteSlotHeader(slot, stringResource(R.string.bipe_bring_people_joined))
                }
            } else {
                // Any status not handled above falls here and is shown as expired, with a renew
                // action.
                InviteSlotHeader(slot, stringResource(R.string.bipe_bring_people_expired))
                TextButton(onClick = { renewInvite(slot, scope, viewModel, context, nameInput) }) {
                    RenewInviteLabel()
                }
            }
        }
    }
    val remaining = state.value.remaining
    // The "none left" text needs remaining to be exactly 0 and at least one empty slot. A null
    // remaining never shows it.
    if (remaining == 0 && state.value.slots.any { it.status == InviteSlotStatus.EMPTY }) {
        val nextInviteAt = state.value.nextInviteAt
        // The next-invite time is added only when nextInviteAt is known. The two strings are
        // joined with one space.
        val next = if (nextInviteAt == null) {
            null
        } else {
            stringResource(R.string.bipe_invites_next, formatTimestamp(nextInviteAt))
        }
        Text(
            listOfNotNull(stringResource(R.string.bipe_invites_none_left), next).joinToString(" "),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // Only a Failed request status shows an error. Its quotaExceeded flag chooses between the
    // quota message and the network message.
    val failure = state.value.request as? InviteRequestStatus.Failed
    if (failure != null) {
        Text(
            stringResource(
                if (failure.quotaExceeded) R.string.bipe_error_invite_quota else R.string.bipe_error_network,
            ),
            color = colors.error,
        )
        // Retry passes the whole state holder to retryInvites, not a snapshot of it.
        TextButton(onClick = { retryInvites(scope, state, nameInput, viewModel, context) }) {
            RetryInviteLabel()
        }
    }
    // The done button is always shown and calls onDone directly.
    PrimaryButton(
        onClick = onDone,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
    ) {
        PeopleDoneLabel()
    }
    // Skip is offered only when no slot has been used. That includes the case where the slot list
    // is empty.
    if (state.value.slots.none { it.status != InviteSlotStatus.EMPTY }) {
        TextButton(onClick = { skipInvites(viewModel, onDone) }, modifier = Modifier.fillMaxWidth()) {
            SkipInvitesLabel()
        }
    }
}

/**
 * Each menu item first sets expanded to false, closing the menu, and then calls its callback.
 */
@Composable
fun ColumnScope.MessageMenuItems(
    selectedText: String?,
    expanded: MutableState<Boolean>,
    onReply: () -> Unit,
    onDelete: () -> Unit,
    onCopy: (String) -> Unit,
    onShare: (String) -> Unit,
    copyLabel: String,
    shareLabel: String,
    replyLabel: String,
    deleteLabel: String,
) {
    // Copy and share appear only when there is selected text, and they receive that text. Reply
    // and delete always appear.
    if (selectedText != null) {
        DropdownMenuItem(
            text = { Text(copyLabel) },
            onClick = {
                expanded.value = false
                onCopy(selectedText)
            },
        )
        DropdownMenuItem(
            text = { Text(shareLabel) },
            onClick = {
                expanded.value = false
                onShare(selectedText)
            },
        )
    }
    DropdownMenuItem(
        text = { Text(replyLabel) },
        onClick = {
            expanded.value = false
            onReply()
        },
    )
    DropdownMenuItem(
        text = { Text(deleteLabel) },
        onClick = {
            expanded.value = false
            onDelete()
        },
    )
}

/**
 * Draws a top bar and a bottom bar over the media, with a weighted spacer between them. Share and
 * save go to helper functions with the shared isBusy flag.
 */
@Composable
fun AnimatedVisibilityScope.MediaViewerOverlay(
    onBack: () -> Unit,
    media: GalleryMedia?,
    colors: BipeColors,
    scope: CoroutineScope,
    mediaLoader: MediaLoader,
    context: Context,
    roomId: String,
    saveLauncher: ActivityResultLauncher<String>,
    suggestedFileName: String,
    isBusy: MutableState<Boolean>,
) {
    // Both bars use translucentBackground with square corners and systemBarsPadding, which keeps
    // their content clear of the system bars.
    Column(Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .translucentBackground(RoundedCornerShape(0.dp))
                .systemBarsPadding()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                BackIcon(colors)
            }
            // The sender name and time appear only when media is not null. The back button is
            // always present.
            if (media != null) {
                Column {
                    Text(
                        media.senderName,
                        color = colors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The timestamp is read as epoch milliseconds by java.util.Date. It is
                    // formatted in the device's default locale with a medium date and a short
                    // time.
                    val sentAt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                        .format(Date(media.timestamp))
                    Text(sentAt, color = colors.textSecondary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        // The weighted spacer takes up all free height, pushing the caption and action bar to the
        // bottom.
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .translucentBackground(RoundedCornerShape(0.dp))
                .systemBarsPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A blank or missing caption becomes null, so nothing is drawn. A long caption is
            // capped at 120dp and scrolls inside that height.
            val caption = media?.content?.body?.takeUnless { it.isBlank() }
            if (caption != null) {
                Text(
                    caption,
                    modifier = Modifier
                        .heightIn(max = 120.dp)
                        .verticalScroll(rememberScrollState()),
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
            ) {
                // Share and save are both disabled while isBusy is true. They still render when
                // media is null, and in that case they pass null on to their helpers.
                IconButton(
                    onClick = { shareMedia(media, scope, isBusy, roomId, mediaLoader, context) },
                    enabled = !isBusy.value,
                ) {
                    ShareIcon(colors)
                }
                IconButton(
                    onClick = {
                        saveMedia(context, saveLauncher, media, scope, isBusy, suggestedFileName, roomId, mediaLoader)
                    },
                    enabled = !isBusy.value,
                ) {
                    SaveIcon(colors)
                }
            }
        }
    }
}
