/*
 * Builds the Compose screens for notification settings: a call ringtone row, the notification
 * checkup, work hours editing and the rows and headers they share. NotificationSettingsScreen is
 * the entry point. It keeps one NotificationSettingsStore per session, reads its state flows, and
 * swaps in the checkup or work-hours screen through saveable flags. Those sub-screens report back
 * through callbacks such as workHoursSaved. The checkup re-reads system state (permission, channel
 * importance, battery exemption, pusher registrations) whenever rememberLifecycleState reports a
 * resume. Preferences are read and written in the "bipe_call_sound", "notification_checkup" and
 * "bipe_accounts" SharedPreferences files.
 */
@file:JvmName("NotificationSettingsKt")

package app.notifications

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.PowerManager
import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.api.model.AccountApi
import banner.BannerAction
import banner.InfoBanner
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import chat.bipe.app.notifications.NotificationActionReceiver
import app.account2.BipeWorkHours
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import app.matrix.AccountSession
import app.account2.ClockTime as WorkHoursSchedule
import app.account2.Range2 as WorkHoursRange
import app.dalbera.model.TextFormat
import app.timeline.SendState
import app.timeline.TimelineMessage
import app.ui.LocalAppColors

/** Call ringtone row: shows the chosen sound's name and opens the system ringtone picker on tap. */
@Composable
fun CallSoundSetting() {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // The stored URI is read only once, when this composable enters composition; after that, only
    // the picker callback updates selectedUri.
    val selectedUri = remember {
        val stored =
            context.getSharedPreferences("bipe_call_sound", Context.MODE_PRIVATE).getString("call_sound", null)
        mutableStateOf(stored?.let(Uri::parse))
    }
    val picker =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // picked is null when the user chooses the picker's silent entry. putString with
                // null removes the key, so the next read falls back to the default ringtone.
                val picked = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                context.getSharedPreferences("bipe_call_sound", Context.MODE_PRIVATE).edit()
                    .putString("call_sound", picked?.toString())
                    .apply()
                selectedUri.value = picked
            }
        }
    val label = stringResource(R.string.bipe_notifications_call_sound)
    // Falls back to the system ringtone when nothing was picked; a failing lookup just hides the name.
    val toneName = remember(selectedUri.value) {
        val uri = selectedUri.value ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        runCatching { RingtoneManager.getRingtone(context, uri)?.getTitle(context) }.getOrNull()
    }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable {
                // Passing the current URI as EXTRA_RINGTONE_EXISTING_URI makes the picker open
                // with that tone highlighted. Passing null highlights nothing.
                picker.launch(
                    Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, label)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, selectedUri.value),
                )
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(text = label, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
        if (toneName != null) {
            Text(text = toneName, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** A title + description row that opens a dropdown of [options]. */
@Composable
fun ReminderSection(
    title: String,
    description: String,
    options: ArrayList<String>,
    enabled: Boolean,
    contentDescription: String = description,
    onSelect: (String) -> Unit,
) {
    val colors = LocalAppColors.current
    // Menu visibility is local to this row. It resets when the row leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { expanded = true }
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .semantics { this.contentDescription = contentDescription },
    ) {
        Text(text = title, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
        Text(text = description, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option) },
                    onClick = {
                        expanded = false
                        onSelect(option)
                    },
                )
            }
        }
    }
}

/** Back button + title header used by the notification sub-screens. */
@Composable
fun SettingsTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = colors.inkPrimary,
            )
        }
        Text(text = title, modifier = Modifier.weight(1f), color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
        // actions come after the title, which is weighted to fill the row, so they sit at the
        // trailing edge.
        actions()
    }
}

/** Banner inviting the user to run the notification checkup. */
@Composable
fun CheckupBanner(onOpen: () -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val title = stringResource(R.string.bipe_app_notification_checkup_title)
    val message = stringResource(R.string.bipe_app_notification_checkup_banner)
    val fix = BannerAction(stringResource(R.string.bipe_app_notification_checkup_fix), onOpen)
    val skipLabel = stringResource(R.string.bipe_fallback_skip)
    // Skip records the choice persistently through markCheckupSkipped before closing. The fix
    // action only calls onOpen and does not mark anything.
    val onSkip = {
        markCheckupSkipped(context)
        onClose()
    }
    InfoBanner(title, message, fix, listOf(BannerAction(skipLabel, onSkip)))
}

/** Checks permission, channel, battery optimisation and pusher registration for [userId]. */
@Composable
fun NotificationCheckupScreen(userId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val application = context.applicationContext as BipeApplication
    val colors = LocalAppColors.current
    val requestPush = rememberPushAction(application.notifier)
    val permission = application.notifier.notificationPermissionView.collectAsState()
    val pushers = application.notifier.registrationsView.collectAsState()
    val resumeCount = rememberLifecycleState()
    // Recomputed when userId changes, on each resume (resumeCount), and when the permission or
    // registration flows emit. This covers changes the user makes in system settings and then
    // returns from.
    val checks = remember(userId, resumeCount, permission.value, pushers.value) {
        val app = context.applicationContext as BipeApplication
        val notifications = app.callManager
        val channel =
            notifications.context.getSystemService(NotificationManager::class.java)
                ?.getNotificationChannel(notifications.messagesChannelId(userId))
        // If PowerManager is unavailable, the battery check counts as passed.
        val batteryExempt =
            context.getSystemService(PowerManager::class.java)
                ?.isIgnoringBatteryOptimizations(context.packageName) ?: true
        mapOf(
            CheckupItem.PERMISSION to (app.notifier.notificationPermissionView.value == InviteTrustLevel.ALLOWED),
            CheckupItem.CHANNEL to !(channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE),
            CheckupItem.BATTERY to batteryExempt,
            CheckupItem.PUSHER to app.notifier.registrationsView.value.containsKey(userId),
        )
    }
    val lastPushAt = remember(resumeCount) {
        context.getSharedPreferences("notification_checkup", Context.MODE_PRIVATE)
            .getLong("lastPushAt", 0L)
            .takeIf { it > 0L }
    }
    Surface(
        modifier = Modifier.fillMaxSize().testTag("notification-checkup"),
        color = colors.surfaceBase,
    ) {
        NotificationCheckupContent(
            onBack,
            colors,
            lastPushAt,
            checks,
            permission,
            requestPush,
            context,
            application,
            userId,
        )
    }
}

@Composable
fun NotificationSettingsScreen(session: AccountSession, api: AccountApi, onBack: () -> Unit) {
    val userId = session.userId
    val context = LocalContext.current
    val application = context.applicationContext as BipeApplication
    val scope = rememberCoroutineScope()
    // Keyed on session. A different session gets a new store, and the DisposableEffect below
    // disposes the old one.
    val viewModel = remember(session) {
        NotificationSettingsStore(session, api, application.notifier, application.callManager, scope)
    }
    val requestPush = rememberPushAction(application.notifier)
    // The store is disposed when this screen leaves composition or the session changes. Because
    // both happen before the early returns below, the store survives while a sub-screen is shown.
    DisposableEffect(viewModel) {
        onDispose { viewModel.dispose() }
    }
    val state = viewModel.stateFlow.collectAsState()
    val loading = viewModel.loading.collectAsState(initial = true)
    val permission = application.notifier.notificationPermissionView.collectAsState()
    val colors = LocalAppColors.current
    val accountName = remember(session) {
        val prefs = context.getSharedPreferences("bipe_accounts", Context.MODE_PRIVATE)
        // An empty resolved name becomes null, so the localized "You" label is used instead. For
        // example, with no stored "name_<userId>" entry and an empty result, the label falls back
        // to R.string.bipe_tab_you.
        TextFormat.resolveDisplayName(userId, null, prefs.getString("name_$userId", null), null, "").ifEmpty { null }
            ?: context.getString(R.string.bipe_tab_you)
    }
    // rememberSaveable keeps which sub-screen is open across configuration changes and process
    // recreation.
    val showWorkHours = rememberSaveable { mutableStateOf(false) }
    val showCheckup = rememberSaveable { mutableStateOf(false) }

    // The checkup takes priority over work hours. Returning early replaces the whole settings
    // surface and skips the dialogs below. BackHandler closes the sub-screen instead of leaving
    // settings.
    if (showCheckup.value) {
        BackHandler { showCheckup.value = false }
        NotificationCheckupScreen(userId, onBack = { showCheckup.value = false })
        return
    }
    if (showWorkHours.value) {
        BackHandler { showWorkHours.value = false }
        WorkHoursScreen(
            session,
            api,
            application.callManager,
            onSaved = viewModel::workHoursSaved,
            onBack = { showWorkHours.value = false },
        )
        return
    }

    Surface(
        modifier = Modifier.fillMaxSize().testTag("notification-settings"),
        color = colors.surfaceBase,
    ) {
        NotificationSettingsContent(
            onBack,
            colors,
            context,
            showCheckup,
            viewModel,
            accountName,
            showWorkHours,
            loading,
            permission,
            requestPush,
            state,
        )
    }
    // A non-null pendingGroupsMode means a groups-mode change is waiting for confirmation.
    // Dismissing the dialog cancels it.
    if (state.value.pendingGroupsMode != null) {
        AlertDialog(
            onDismissRequest = viewModel::cancelGroupsMode,
            confirmButton = { GroupsModeAction(viewModel, 0).invoke(currentComposer, 0) },
            dismissButton = { GroupsModeAction(viewModel, 1).invoke(currentComposer, 0) },
            title = { GroupsModeTitle() },
            text = { GroupsModeText() },
        )
    }
    // Only one message is shown even if several error flags are set. The tone error wins over the
    // news error, which wins over the generic error.
    if (state.value.showsError || state.value.showsToneError || state.value.showsNewsError) {
        val messageRes =
            when {
                state.value.showsToneError -> R.string.bipe_notifications_tone_error
                state.value.showsNewsError -> R.string.bipe_settings_news_failed
                else -> R.string.bipe_error_generic
            }
        AlertDialog(
            onDismissRequest = viewModel::dismissErrors,
            confirmButton = { GroupsModeAction(viewModel, 2).invoke(currentComposer, 0) },
            text = { Text(text = stringResource(messageRes)) },
        )
    }
}

/** The dialogs' button labels (GroupsModeAction): confirm the groups mode, cancel it, close the error. */
@JvmField
val SwitchLambda: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }

@JvmField
val HeaderLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_cancel)) }

@JvmField
val TrailingLambda: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }

/** Reports whether one of our own messages was sent in [roomId] since it was opened. */
@Composable
fun SentMessagesEffect(session: AccountSession, roomId: String, messages: List<TimelineMessage>) {
    val context = LocalContext.current
    val tracker = remember { SentMessageTracker(context.applicationContext) }
    // Timestamp of when the room was opened. It resets when roomId changes, so messages sent
    // before the current room was opened do not count.
    val openedAt = remember(roomId) { System.currentTimeMillis() }
    val sentSinceOpen =
        messages.any { it.isOwn && it.sendState == SendState.SENT && it.sentAt >= openedAt }
    // Runs once on first composition and again only when sentSinceOpen flips. New messages that
    // leave the value unchanged do not call the tracker again.
    LaunchedEffect(sentSinceOpen) {
        tracker.update(session, sentSinceOpen)
    }
}

@Composable
fun SectionHeader(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 4.dp),
        color = LocalAppColors.current.accentInk,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
fun SwitchRow(label: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.inkPrimary,
            style = MaterialTheme.typography.bodyLarge,
        )
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

@Composable
fun TimeRow(label: String, value: String, enabled: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colors.inkPrimary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(text = value, color = colors.accentInk, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun WorkHoursDayRow(
    day: Int,
    range: WorkHoursRange?,
    enabled: Boolean,
    onChange: (WorkHoursRange?) -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // Standalone weekday name with its first letter capitalised.
    val dayName =
        DayOfWeek.of(day).getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()).replaceFirstChar {
            it.titlecase(Locale.getDefault())
        }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(text = dayName, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
                val summary =
                    range?.let { stringResource(R.string.bipe_work_hours_range, it.start, it.end) }
                        ?: stringResource(R.string.bipe_work_hours_closed)
                Text(text = summary, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
            }
            Switch(
                checked = range != null,
                onCheckedChange = { checked -> onChange(if (checked) WorkHoursRange.DEFAULT else null) },
                enabled = enabled,
            )
        }
        // Open and close times can be edited only while the day has a range.
        if (range != null) {
            TimeRow(
                label = stringResource(R.string.bipe_work_hours_opens),
                value = range.start,
                enabled = enabled,
                onClick = {
                    showTimePicker(context, range.start) { s -> onChange(range.copy(start = s)) }
                },
            )
            TimeRow(
                label = stringResource(R.string.bipe_work_hours_closes),
                value = range.end,
                enabled = enabled,
                onClick = {
                    showTimePicker(context, range.end) { s -> onChange(range.copy(end = s)) }
                },
            )
        }
    }
}

/** Shows a system time picker starting at [initial] and returns the chosen time as `HH:MM`. */
fun showTimePicker(context: Context, initial: String, onPicked: (String) -> Unit) {
    // An unparseable initial time opens the picker at 00:00. The modulo keeps the value below 1440
    // minutes, one day. For example, 570 minutes gives hour 9 and minute 30.
    val startMinutes = (WorkHoursSchedule.parseMinutes(initial) ?: 0) % 1440
    val hour = startMinutes / 60
    val minute = startMinutes % 60
    // The picked time is zero-padded to two digits each, so 7 h 5 m is reported as "07:05". The
    // dialog follows the device's 12- or 24-hour setting, but the result is always 24-hour.
    TimePickerDialog(context, { _, h, m -> onPicked("%02d:%02d".format(h, m)) }, hour, minute, DateFormat.is24HourFormat(context)).show()
}

@Composable
fun WorkHoursScreen(
    session: AccountSession,
    api: AccountApi,
    notifications: NotificationHelper2,
    onSaved: (BipeWorkHours) -> Unit,
    onBack: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on session, so a session change builds a new editor and the LaunchedEffect below
    // refreshes it.
    val viewModel = remember(session) { WorkHoursEditor(session, api, notifications, coroutineScope, onSaved) }
    LaunchedEffect(viewModel) {
        viewModel.refresh()
    }
    val state = viewModel.stateFlow.collectAsState()
    val colors = LocalAppColors.current
    // Controls are disabled (busy) while hours are being loaded or saved, so edits cannot race an
    // in-flight request.
    val busy = state.value.status == HoursStatus.LOADING || state.value.status == HoursStatus.SAVING
    Surface(
        modifier = Modifier.fillMaxSize().testTag("work-hours"),
        color = colors.surfaceBase,
    ) {
        // workHoursContent returns a composable lambda, which is invoked immediately inside the
        // Surface.
        workHoursContent(onBack, colors, viewModel, busy, state)()
    }
}

fun NotificationTone.toneLabelResId(): Int =
    when (this) {
        NotificationTone.SYSTEM -> R.string.bipe_notifications_tone_system
        NotificationTone.SOFT -> R.string.bipe_notifications_tone_soft
        NotificationTone.SILENT -> R.string.bipe_notifications_tone_silent
    }


/** Returns an action that asks for the notification permission, reporting the outcome to [onResult]. */
@Composable
fun rememberPushAction(push: PushRegistration, onResult: (Boolean) -> Unit = {}): () -> Unit {
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            push.onPermissionResult(granted)
            onResult(granted)
        }
    // Keyed on onResult as well, so a caller that passes a new lambda gets an action that calls it
    // rather than a stale one.
    return remember(launcher, push, onResult) {
        {
            // If permission is already allowed, no system dialog is shown and onResult(true) is
            // reported immediately.
            if (push.notificationPermissionView.value == InviteTrustLevel.ALLOWED) {
                onResult(true)
            } else {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}

/** Counts resumes of the hosting lifecycle so callers can re-read system state when the user returns. */
@Composable
fun rememberLifecycleState(): Int {
    val resumeCount = remember { mutableIntStateOf(0) }
    // Resolves to null when the context is not a LifecycleOwner. The count then stays at 0 and
    // callers never refresh on resume.
    val lifecycle = (LocalContext.current as? LifecycleOwner)?.lifecycle
    DisposableEffect(lifecycle) {
        // Adding an observer to a lifecycle that is already resumed replays ON_RESUME, so the
        // count usually reaches 1 right after the first composition.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) resumeCount.intValue++
        }
        lifecycle?.addObserver(observer)
        // Removing the observer when the lifecycle changes or this leaves composition stops stale
        // observers from incrementing the count.
        onDispose { lifecycle?.removeObserver(observer) }
    }
    return resumeCount.intValue
}
