package app.notifications

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/**
 * The notification settings of one account: the permission, the levels of direct chats (changed after
 * a confirmation) and of groups, the mention and invitation switches, the call ringtone, and the ways
 * to the work hours (company accounts) and to the checkup.
 */
@Composable
internal fun NotificationSettingsContent(
    onBack: () -> Unit,
    colors: BipeColors,
    context: Context,
    showCheckup: MutableState<Boolean>,
    viewModel: NotificationSettingsStore,
    accountName: String,
    showWorkHours: MutableState<Boolean>,
    loading: State<Boolean>,
    permission: State<InviteTrustLevel>,
    requestPush: () -> Unit,
    state: State<NotificationSettingsState>,
) {
    val settings = state.value
    val levels = GroupPhase.entries.associateBy { context.getString(it.labelRes()) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        SettingsTopBar(stringResource(R.string.bipe_notifications_title), onBack)
        Text(accountName, Modifier.padding(horizontal = 16.dp), color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        if (permission.value != InviteTrustLevel.ALLOWED) {
            Text(
                stringResource(R.string.bipe_notifications_blocked),
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = colors.trustCautionInk,
            )
            TextButton(onClick = requestPush, Modifier.padding(horizontal = 8.dp)) {
                Text(stringResource(R.string.bipe_notifications_enable), color = colors.accentInk)
            }
        }
        val enabled = !loading.value
        // Direct chats change after a confirmation; groups at once.
        for ((label, mode, choose) in listOf(
            Triple(R.string.bipe_notifications_direct, settings.groupsMode, viewModel::requestGroupsMode),
            Triple(R.string.bipe_notifications_groups, settings.chatsMode, viewModel::onDrawerOpen),
        )) {
            SectionHeader(stringResource(label))
            ReminderSection(stringResource(label), stringResource(mode.labelRes()), ArrayList(levels.keys), enabled) {
                choose(levels.getValue(it))
            }
        }
        SwitchRow(stringResource(R.string.bipe_notifications_whole_group), settings.wholeGroupMentions, enabled, viewModel::setWholeGroupMentions)
        SwitchRow(stringResource(R.string.bipe_notifications_invites), settings.invites, enabled, viewModel::setInvites)
        CallSoundSetting()
        if (settings.isCompany) {
            LinkRow(stringResource(R.string.bipe_work_hours_title), colors) { showWorkHours.value = true }
        }
        LinkRow(stringResource(R.string.bipe_app_notification_checkup_title), colors) { showCheckup.value = true }
    }
}

@Composable
private fun LinkRow(label: String, colors: BipeColors, onClick: () -> Unit) {
    Text(
        label,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        color = colors.inkPrimary,
        style = MaterialTheme.typography.bodyLarge,
    )
}

private fun GroupPhase.labelRes(): Int =
    when (this) {
        GroupPhase.ALL -> R.string.bipe_notifications_mode_all
        GroupPhase.MENTIONS -> R.string.bipe_notifications_mode_mentions
        GroupPhase.OFF -> R.string.bipe_notifications_mode_off
    }

@Composable
fun GroupsModeTitle() {
    Text(stringResource(R.string.bipe_notifications_groups_mode_title))
}

@Composable
fun GroupsModeText() {
    Text(stringResource(R.string.bipe_notifications_groups_mode_text))
}

