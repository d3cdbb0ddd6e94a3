/*
 * Builds the account-choice section of a column: rows for a new personal account, a new company
 * account under a team not yet joined, an existing account and joining a team, plus status lines.
 * The two create rows launch ensureSignupChat in the given scope, which writes into signupState,
 * while the last two rows only set showExisting or showJoinTeam. inviteState drives the rest: its
 * busy flag turns off the flag every row receives and shows a spinner, and its error and note
 * appear as small text.
 */
package app.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.SignupStart
import app.ui.icons.AppIcon as ArchiveStatus
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.PeopleContent(
    canInvite: Boolean,
    scope: CoroutineScope,
    viewModel: InviteViewModel,
    team: AppTabsModel.Account?,
    accountState: State<AppTabsModel.State>,
    inviteState: State<InviteState>,
    signupState: MutableState<SignupStart?>,
    showExisting: MutableState<Boolean>,
    showJoinTeam: MutableState<Boolean>,
) {
    val newCta = stringResource(R.string.bipe_account_new_personal)
    // When canAddAccount is false the body switches to the cap message, with accountLimit
    // formatted as a string, so a limit of 3 is passed as "3".
    val newBody = if (accountState.value.canAddAccount) {
        stringResource(R.string.bipe_account_new_personal_body)
    } else {
        stringResource(R.string.bipe_account_cap_reached, accountState.value.accountLimit.toString())
    }
    // All three must hold: a free account slot, canInvite, and no invite request in flight.
    val showNewDialog = accountState.value.canAddAccount && canInvite && !inviteState.value.busy
    // Keyed on scope and viewModel so the same click lambda survives recomposition; false is what
    // this row passes to sendInvite, and the company row passes true.
    val onNew: () -> Unit = remember(scope, viewModel) {
        { scope.launch { ensureSignupChat(viewModel, signupState, false) } }
    }
    AccountOptionRow(ArchiveStatus.USER_CIRCLE, newCta, newBody, showNewDialog, onNew)

    // Skipped for a null team, and in that case the note below can only come from inviteNote.
    if (team != null && !team.isJoined) {
        // Two strings joined by a single space; the second one names the team owner.
        val companyBody = stringResource(R.string.bipe_account_new_company_body) + " " +
            stringResource(R.string.bipe_account_new_company_owner, team.ownerName)
        val onNewCompany: () -> Unit = remember(scope, viewModel) {
            { scope.launch { ensureSignupChat(viewModel, signupState, true) } }
        }
        AccountOptionRow(
            ArchiveStatus.HANDSHAKE,
            stringResource(R.string.bipe_account_new_company),
            companyBody,
            canInvite && !inviteState.value.busy,
            onNewCompany,
        )
    }

    // The pending invite note only shows while no account can be created; otherwise the team owner is named.
    val note = inviteState.value.inviteNote?.takeIf { !canInvite }
        ?: team?.ownerName?.takeIf { !it.isBlank() }?.let {
            // Example: with canInvite true and ownerName "Owner", the owner note is shown; with a
            // blank owner name and no usable inviteNote, note stays null and no Text is drawn.
            stringResource(R.string.bipe_account_new_invite_note, it)
        }
    if (note != null) {
        Text(note, color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall)
    }
    val error = inviteState.value.error
    // The error is drawn in the danger colour and does not depend on the note, so both can show at
    // once.
    if (error != null) {
        Text(error, color = LocalAppColors.current.trustDangerInk, style = MaterialTheme.typography.bodySmall)
    }
    // The spinner appears only while busy, the same condition that turns off every row.
    if (inviteState.value.busy) {
        CircularProgressIndicator(Modifier.size(24.dp), color = LocalAppColors.current.accentInk)
    }
    HorizontalDivider()

    // These two rows only flip local dialog flags; they depend only on busy, not on canInvite or
    // the account cap.
    AccountOptionRow(
        ArchiveStatus.KEY,
        stringResource(R.string.bipe_account_new_existing),
        stringResource(R.string.bipe_account_new_existing_body),
        !inviteState.value.busy,
        remember { { showExisting.value = true } },
    )
    AccountOptionRow(
        ArchiveStatus.USERS_THREE,
        stringResource(R.string.bipe_team_join_row),
        stringResource(R.string.bipe_team_join_row_body),
        !inviteState.value.busy,
        remember { { showJoinTeam.value = true } },
    )
}
