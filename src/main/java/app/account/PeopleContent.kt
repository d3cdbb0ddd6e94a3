package app.account

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.SignupStart
import app.colors.AppColors
import app.group.GroupChat
import app.group.groupActionIcon
import app.icons.ArchiveStatus
import app.members.MembersRepository
import app.people.runGroupAction
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.PeopleContent(
    canInvite: Boolean,
    scope: CoroutineScope,
    viewModel: DeleteV2,
    team: TeamInfo?,
    accountState: MutableState<VoiceState>,
    inviteState: MutableState<InviteError>,
    signupState: MutableState<SignupStart?>,
    showExisting: MutableState<Boolean>,
    showJoinTeam: MutableState<Boolean>,
) {
    val newCta = stringResource(R.string.bipe_account_new_personal)
    val newBody = if (accountState.value.canAddAccount) {
        stringResource(R.string.bipe_account_new_personal_body)
    } else {
        stringResource(R.string.bipe_account_cap_reached, accountState.value.accountLimit.toString())
    }
    // Enabled only while under the account limit, with invites allowed and no invite request busy.
    val showNewDialog = accountState.value.canAddAccount && canInvite && !inviteState.value.busy
    // Keyed on scope and viewModel only, so signupState is captured from the first composition.
    val onNew: () -> Unit = remember(scope, viewModel) {
        { scope.launch { ensureSignupChat(viewModel, signupState, false) } }
    }
    AccountOptionRow(ArchiveStatus.USER_CIRCLE, newCta, newBody, showNewDialog, onNew)

    // Shown only for a known team the user has not joined yet. It ignores the account limit.
    if (team != null && !team.isJoined) {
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
            stringResource(R.string.bipe_account_new_invite_note, it)
        }
    if (note != null) {
        Text(note, color = LocalAppColors.current.secondaryText, style = MaterialTheme.typography.bodySmall)
    }
    val error = inviteState.value.error
    if (error != null) {
        Text(error, color = LocalAppColors.current.errorText, style = MaterialTheme.typography.bodySmall)
    }
    // The spinner sits below the note and error rather than replacing the rows. Every row is
    // disabled while busy.
    if (inviteState.value.busy) {
        CircularProgressIndicator(Modifier.size(24.dp), color = LocalAppColors.current.accent)
    }
    HorizontalDivider()

    // These last two rows depend only on busy, not on canInvite or the account limit.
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

@Composable
internal fun RowScope.GroupTopBarActions(
    colors: AppColors,
    scope: CoroutineScope,
    group: GroupChat,
    members: MembersRepository,
    onDone: () -> Unit,
    context: Context,
    enabled: Boolean,
    loading: MutableState<Boolean>,
    status: MutableState<String?>,
) {
    // While loading, the spinner replaces the action button, so it cannot be pressed again.
    if (loading.value) {
        CircularProgressIndicator(
            Modifier.size(24.dp).padding(end = 4.dp),
            color = colors.accent,
        )
    } else {
        // Loading and status are not remember keys, so the holders from the first composition are
        // captured.
        val onClick = remember(scope, group, members, onDone, context) {
            { runGroupAction(scope, loading, status, group, members, onDone, context) }
        }
        IconButton(onClick = onClick, enabled = enabled, content = groupActionIcon)
    }
}
