package app.chat3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.actions.ChatScreenLambda
import app.prompt.PinCheckResult2
import app.prompt.ReminderKind
import app.recovery.RecoveryReminderStore
import app.room2.ChatListActions
import app.settings2.PinVerifier
import app.ui.LocalAppColors
import app.verification.EncryptionStatusModel
import auth.VerifyOutcome
import banner.BannerAction
import banner.InfoBanner
import chat.bipe.app.R
import signals.AnswerSignal

// The chat area's prompts (PromptsContent puts them in the chat list's prompt slot, the first of them shown).

/** This phone waits to be approved: the encryption card, with its ways (another device, the recovery key). */
@Composable
fun ApprovePhonePrompt(model: EncryptionStatusModel) {
    app.verification.historyContent(model)
}

/** The account has no recovery key yet: set up its recovery, or make the key; later puts it off for a week. */
@Composable
fun RecoveryPrompt(store: RecoveryReminderStore, setupVisible: MutableState<Boolean>, keyVisible: MutableState<Boolean>) {
    InfoBanner(
        stringResource(R.string.bipe_account_recovery_key_missing),
        stringResource(R.string.bipe_fallback_reminder),
        BannerAction(stringResource(R.string.bipe_recovery_prompt_set_up)) { setupVisible.value = true },
        listOf(
            BannerAction(stringResource(R.string.bipe_app_recovery_key_create)) { keyVisible.value = true },
            BannerAction(stringResource(R.string.bipe_fallback_skip)) { store.dismiss() },
        ),
    )
}

/** The PIN reminder is due: its check opens ([visible]); not now puts it off. */
@Composable
fun PinReminderPrompt(controller: PinReminderController, visible: MutableState<Boolean>) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(16.dp).background(colors.accentWash, RoundedCornerShape(12.dp)).padding(12.dp).testTag("pin-reminder-card")) {
        Text(stringResource(R.string.bipe_pin_reminder_body), color = colors.inkPrimary, style = MaterialTheme.typography.titleSmall)
        Row {
            TextButton(onClick = { visible.value = true }) { Text(stringResource(R.string.bipe_pin_reminder_action), color = colors.accentInk) }
            TextButton(onClick = { controller.recordResult(PinCheckResult2.LATER) }) { Text(stringResource(R.string.bipe_fallback_skip), color = colors.accentInk) }
        }
    }
}

/**
 * The PIN reminder's check, while [visible]: the first commit's ChatScreenLambda mode 3 (the PIN typed is
 * checked at the account server through BipeActionsCoroutine kind 22, which sets its outcome); a right or
 * wrong answer is recorded, which moves the reminder on, and stays told until Close.
 */
@Composable
fun PinReminderDialog(controller: PinReminderController, visible: MutableState<Boolean>, verifier: PinVerifier) {
    if (!visible.value) return
    val colors = LocalAppColors.current
    val pin = remember { mutableStateOf("") }
    val outcome = remember { mutableStateOf(VerifyOutcome.IDLE) }
    val focus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    Dialog({ visible.value = false }) {
        Column(Modifier.fillMaxWidth().background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(16.dp).testTag("pin-reminder")) {
            Text(stringResource(R.string.bipe_pin_reminder_action), color = colors.inkPrimary, style = MaterialTheme.typography.titleSmall)
            val onAnswer: (Any?) -> Unit = { answer -> controller.recordResult(if (answer == AnswerSignal.RIGHT) PinCheckResult2.RIGHT else PinCheckResult2.WRONG) }
            ChatScreenLambda(colors, { outcome.value = VerifyOutcome.IDLE; pin.value = "" }, focus, scope, verifier.session, verifier.api, onAnswer, outcome, pin)(null, currentComposer, 0)
            TextButton(onClick = { visible.value = false }) { Text(stringResource(R.string.bipe_app_close), color = colors.accentInk) }
        }
    }
}

/** The invite made for someone wasn't taken: share it again (the bring-people sheet), or put it off. */
@Composable
fun BringPeoplePrompt(sheet: AppSettings, reminder: Reminder, groups: ChatListActions) {
    InfoBanner(
        stringResource(R.string.bipe_bring_people_title),
        stringResource(if (reminder.kind == ReminderKind.EXPIRED) R.string.bipe_bring_people_expired else R.string.bipe_bring_people_sent, reminder.name),
        BannerAction(stringResource(R.string.bipe_app_share)) { groups.onShareInvite(reminder.name) },
        listOf(BannerAction(stringResource(R.string.bipe_fallback_skip)) { groups.onDismissReminder(reminder.name) }),
    )
}

/** After the first message sent: notifications, whose permission is asked ([onEnable]). */
@Composable
fun NotificationsPrompt(onEnable: () -> Unit, onDismiss: () -> Unit) {
    InfoBanner(
        stringResource(R.string.bipe_notifications_prompt_title),
        stringResource(R.string.bipe_notifications_prompt_body),
        BannerAction(stringResource(R.string.bipe_notifications_prompt_enable), onEnable),
        listOf(BannerAction(stringResource(R.string.bipe_fallback_skip), onDismiss)),
    )
}

/** A day after the start: the phone's own theft protection, in its settings. */
@Composable
fun TheftProtectionPrompt(context: Context, onDone: () -> Any?) {
    val path = if (android.os.Build.MANUFACTURER.equals("samsung", ignoreCase = true)) R.string.bipe_os_theft_path_samsung else R.string.bipe_os_theft_path_android
    InfoBanner(
        stringResource(R.string.bipe_os_theft_row_title),
        stringResource(R.string.bipe_os_theft_row_body) + " " + stringResource(path),
        BannerAction(stringResource(R.string.bipe_os_theft_action)) { app.home.ContextAction(context, 9)(); onDone() },
        listOf(BannerAction(stringResource(R.string.bipe_fallback_skip)) { onDone() }),
    )
}

/** The account has no photo: add one (the profile's edit). */
@Composable
fun PhotoPrompt(onAddPhoto: () -> Unit, onDismiss: () -> Unit) {
    InfoBanner(
        stringResource(R.string.bipe_photo_prompt_title),
        stringResource(R.string.bipe_photo_prompt_body),
        BannerAction(stringResource(R.string.bipe_app_group_photo_choose), onAddPhoto),
        listOf(BannerAction(stringResource(R.string.bipe_fallback_skip), onDismiss)),
    )
}
