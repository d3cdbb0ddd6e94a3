/*
 * Packs one of many zero-argument UI actions into a single object so that it can be passed
 * wherever a `() -> Any?` is expected. Each instance stores an integer `kind` and up to three
 * captured values. `invoke` casts those values back and hands them to the private top-level
 * function with the matching number. The constructors differ in which slot each argument lands in,
 * so the slot a constructor writes for a kind must match the cast `invoke` applies for that kind.
 * Several actions start suspend work on a captured `CoroutineScope` and return at once.
 */
package app.actions

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.FileProvider
import app.account.AccountSummary
import app.account.ConversationsState
import app.account.ConversationsViewModel
import app.account.InviteState
import app.account.SectionTab
import app.account.SessionInfo
import app.api.model.RecoveryStatus
import app.appearance.Toaster
import app.dalbera.ui.FeedbackType
import app.business.BusinessChatsViewModel
import app.agenda.BusinessEditorState
import app.business.BusinessProfileViewModel
import app.business.BusinessStep
import app.chat.SignupStart
import app.api.performHaptic
import app.devices.DeviceRow
import app.media2.VoiceMessage
import app.notifications.NotificationState
import app.notifications.PushRegistration
import app.people.PersonProfileViewModel
import app.recovery.RecoveryAlertStore
import app.recovery.RecoveryPending
import app.recovery.RecoveryReady
import app.recovery.RecoveryStep
import app.recovery.RecoveryViewModel
import app.recovery.confirmRecovery
import app.settings2.ClientHolder
import app.settings2.DeviceAction
import app.settings2.StateModel
import app.timeline.Draft
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineInteractions
import app.timeline.TimelineMessage
import app.ui.ToggleHolder
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implementing `Function0` directly lets one class stand in for many separate lambdas: the
 * behaviour is chosen by `kind`, not by a distinct class per action.
 */
class ActionRunner : Function0<Any?> {
    /**
     * Selects the branch in `invoke`: values 0 to 28 reach the function with the same number, and
     * any other value, 29 included, reaches `composeActionRunner29`.
     */
    val kind: Int
    /**
     * The three slots are untyped, and what they hold depends on `kind` and on which constructor
     * filled them, so the same slot holds a `Context` for one kind and a view model for another.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        context: Context,
        unusedScope: i1.v_2?,
        pendingCapture: MutableState<*>,
        cameraLauncher: ManagedActivityResultLauncher<*, *>,
    ) {
        // Kind 0 keeps the context, the pending-capture state and the camera launcher; the scope
        // argument is not stored in any slot.
        this.kind = 0
        this.first = context
        this.second = pendingCapture
        this.third = cameraLauncher
    }

    constructor(
        itemScope: androidx.compose.foundation.lazy.a_2?,
        context: Context,
        view: View,
        holder: ClientHolder,
    ) {
        // Kind 12 stores context, view and holder in slot order; the item scope argument is not
        // kept.
        this.kind = 12
        this.first = context
        this.second = view
        this.third = holder
    }

    constructor(
        permissionLauncher: ManagedActivityResultLauncher<*, *>,
        pushRegistration: PushRegistration,
        setNotificationsEnabled: (Boolean) -> Unit,
    ) {
        this.kind = 4
        // The launcher goes into `third`, which `invoke` reads as `v` and casts to a `String`
        // launcher for kind 4.
        this.third = permissionLauncher
        this.first = pushRegistration
        this.second = setNotificationsEnabled
    }

    /**
     * The parameter order is second, first, third, so a caller's first argument lands in `second`;
     * swapping arguments here changes which cast in `invoke` receives them.
     */
    constructor(second: Any?, first: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * `swapped` is never read and only separates this signature from the one above; arguments land
     * in plain first, second, third order.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, swapped: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The state passed third lands in `second`, where kinds such as 5, 9 and 21 expect their
     * `MutableState`.
     */
    constructor(first: Any?, third: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = state
    }

    constructor(scope: CoroutineScope, viewModel: BusinessProfileViewModel, context: Context) {
        // Slots are filled so that `invoke`'s kind 27 branch, which reads `b`, `v`, `a`, gets
        // scope, view model and context in that order.
        this.kind = 27
        this.second = scope
        this.third = viewModel
        this.first = context
    }

    constructor(composer: k2.r_2, changes: l2.a_2, recomposeScope: k2.d2, owner: k2.z0_2?) {
        // Kind 14 stores composer, changes and recompose scope; `owner` is not stored.
        this.kind = 14
        this.first = composer
        this.second = changes
        this.third = recomposeScope
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val a = first
        val b = second
        val v = third

        // The casts are unchecked generics, so a slot holding the wrong type fails with
        // `ClassCastException` only when the action runs, not when it is built.
        return when (kind) {
            0 -> composeActionRunner0(a as Context, b as MutableState<Pair<File, File>?>, v as ManagedActivityResultLauncher<Intent, *>)
            1 -> composeActionRunner1(a as MediaType, v as n1.x_2, b as MutableState<List<*>>)
            2 -> composeActionRunner2(b as () -> Unit, a as Context, v as State<NotificationState>)
            3 -> composeActionRunner3(a as String, b as MutableState<Uri?>, v as ManagedActivityResultLauncher<Intent, *>)
            4 -> composeActionRunner4(v as ManagedActivityResultLauncher<String, *>, a as PushRegistration, b as (Boolean) -> Unit)
            5 -> composeActionRunner5(a as CoroutineScope, v as PersonProfileViewModel, b as MutableState<Any?>)
            6 -> composeActionRunner6(a as e1.h_2, b as e1.y2_2, v as e1.d_2)
            7 -> composeActionRunner7(b as RecoveryAlertStore, a as Context, v as String)
            8 -> composeActionRunner8(a as RecoveryViewModel, b as () -> Unit, v as State<RecoveryStep>)
            9 -> composeActionRunner9(a as StateModel, v as DeviceRow, b as MutableState<Boolean>)
            10 -> composeActionRunner10(a as Context, b as DeviceRow, v as View)
            11 -> composeActionRunner11(a as SnapshotStateList<Any?>, b as () -> Unit, v as () -> Unit)
            12 -> composeActionRunner12(a as Context, b as View, v as ClientHolder)
            13 -> composeActionRunner13(a as k2.f0_2, b as k1.v_2, v as k1.c_2)
            14 -> composeActionRunner14(a as k2.r_2, b as l2.a_2, v as k2.d2)
            15 -> composeActionRunner15(a as ConversationsViewModel, b as AccountSummary, v as View)
            16 -> composeActionRunner16(a as ConversationsViewModel, b as MutableState<Any?>, v as State<ConversationsState>)
            17 -> composeActionRunner17(a as (SignupStart) -> Unit, b as SessionInfo, v as State<InviteState>)
            18 -> composeActionRunner18(a as CoroutineScope, b as SessionInfo, v as (Any?) -> Unit)
            19 -> composeActionRunner19(a as k2.a_2?, b as k2.h2_2, v as l2.k0_2)
            20 -> composeActionRunner20(b as CoroutineScope, a as Context, v as Draft)
            21 -> composeActionRunner21(a as ToggleHolder, v as () -> Unit, b as MutableState<Boolean>)
            22 -> composeActionRunner22(a as View, v as RoomTimelineViewModel, b as MutableState<TimelineInteractions>)
            23 -> composeActionRunner23(a as () -> Unit, b as RoomTimelineViewModel, v as String)
            24 -> composeActionRunner24(a as (String, VoiceMessage) -> Unit, b as TimelineMessage, v as VoiceMessage)
            25 -> composeActionRunner25(b as MutableState<*>, a as MutableState<*>, v as () -> Any?)
            26 -> composeActionRunner26(a as BusinessStep, b as BusinessEditorState, v as () -> Unit)
            27 -> composeActionRunner27(b as CoroutineScope, v as BusinessProfileViewModel, a as Context)
            28 -> composeActionRunner28(a as SnapshotStateList<Any?>, v as List<Any?>, b as MutableState<Boolean>)
            else -> composeActionRunner29(a as BusinessChatsViewModel, v as String, b as MutableState<Boolean>)
        }
    }
}

@Suppress("FunctionName")
private fun composeActionRunner0(context: Context, pendingCapture: MutableState<Pair<File, File>?>, cameraLauncher: ManagedActivityResultLauncher<Intent, *>) {
    // Both a photo and a video file are prepared because the user picks the mode only after the
    // chooser opens.
    val dir = MediaThumbnails.createUploadDir(context)
    val photoFile = File(dir, "IMG-${System.currentTimeMillis()}.jpg")
    val videoFile = File(dir, "VID-${System.currentTimeMillis()}.mp4")
    // The file pair is stored before launching so the result handler can tell which capture file
    // to read back.
    pendingCapture.value = photoFile to videoFile
    // `FileProvider.getUriForFile` throws `IllegalArgumentException` when no provider with this
    // authority is configured or the file lies outside its configured paths.
    val authority = "${context.packageName}.media"
    val photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, authority, photoFile))
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, authority, videoFile))
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    // The photo intent is the chooser's primary target, and the video intent is offered beside it
    // through `EXTRA_INITIAL_INTENTS`.
    val chooser = Intent.createChooser(photoIntent, null)
        .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(videoIntent))
    // A failed launch, such as no camera app, is swallowed, and `pendingCapture` keeps the pair
    // set above.
    runCatching { cameraLauncher.launch(chooser) }
}

@Suppress("FunctionName")
private fun composeActionRunner1(ctx: MediaType, pagerState: n1.x_2, pages: MutableState<List<*>>) {
    // The current page, clamped to the last page that is still shown
    var target = pagerState.k()
    // When `pages` is empty, `maxIndex` is -1, so the target becomes -1 and the bounds check skips
    // removal; with pager page 5 and 3 pages, the target becomes 2.
    val maxIndex = pages.value.size - 1
    if (target > maxIndex) {
        target = maxIndex
    }
    val list = ctx.items
    val cur = list.value
    if (target >= 0 && target < cur.size) {
        // Builds a new list without the target index instead of mutating, so writing `list.value`
        // gives observers a changed value.
        list.value = cur.filterIndexed { index, _ -> index != target }
        // Removing the last remaining item sets `isBackfilling`.
        if (list.value.isEmpty()) ctx.isBackfilling.value = true
    }
}

@Suppress("FunctionName")
private fun composeActionRunner2(onRequest: () -> Unit, context: Context, permission: State<NotificationState>) {
    // Only the `NOT_ASKED` state triggers the in-app request; any other state opens the system
    // notification settings page for this package.
    if (permission.value == NotificationState.NOT_ASKED) {
        onRequest()
    } else {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName),
        )
    }
}

@Suppress("FunctionName")
private fun composeActionRunner3(title: String, tonePath: MutableState<Uri?>, pickerLauncher: ManagedActivityResultLauncher<Intent, *>) {
    // Opens the system ringtone picker with the current tone preselected, offering a default entry
    // but no silent entry; a null `tonePath` preselects nothing.
    val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, tonePath.value)
    // A failed launch is swallowed and `tonePath` is left unchanged.
    runCatching { pickerLauncher.launch(intent) }
}

@Suppress("FunctionName")
private fun composeActionRunner4(pushPermissionLauncher: ManagedActivityResultLauncher<String, *>, pushRegistration: PushRegistration, setNotificationsEnabled: (Boolean) -> Unit) {
    // From API 33, `POST_NOTIFICATIONS` is a runtime permission and goes through the launcher;
    // below that there is nothing to request, so notifications are enabled directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        pushPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        pushRegistration.checkNotificationPermission()
        setNotificationsEnabled(true)
    }
}

@Suppress("FunctionName")
private fun composeActionRunner5(
    scope: CoroutineScope,
    personVm: PersonProfileViewModel,
    profile: MutableState<Any?>,
) {
    // Only a non-null result replaces the profile; a null load leaves the previously shown value.
    scope.launch { personVm.load()?.let { profile.value = it } }
}

@Suppress("FunctionName")
private fun composeActionRunner7(store: RecoveryAlertStore, context: Context, code: String) {
    // Each confirmation captures the context and recovery code so that the store can call it later
    // with its own target.
    val confirm: suspend (Any) -> Unit = { target -> confirmRecovery(context, code, target) }
    val scope = store.scope
    val state = store.state
    // A ready session takes precedence over a pending request, and any other state does nothing.
    val ready = state.value as? RecoveryReady
    if (ready != null) {
        val session = ready.session
        scope.launch { store.resumeWithSession(session, confirm) }
    } else {
        val pending = state.value as? RecoveryPending
        if (pending != null) {
            val request = pending.request
            // A pending request is approved only while its status is `WAITING`.
            if (request.status == RecoveryStatus.WAITING) {
                scope.launch { store.approveRequest(confirm, request) }
            }
        }
    }
}

@Suppress("FunctionName")
private fun composeActionRunner8(vm: RecoveryViewModel, onStart: () -> Unit, step: State<RecoveryStep>) {
    // `onStart` runs only when no recovery is in progress and the step is still `START`, which
    // stops repeated taps from starting it twice.
    if (!vm.isInProgress() && step.value == RecoveryStep.START) {
        onStart()
    }
}

@Suppress("FunctionName")
private fun composeActionRunner9(model: StateModel, device: DeviceRow, dialogVisible: MutableState<Boolean>) {
    // The dialog is hidden before the action is dispatched.
    dialogVisible.value = false
    model.onAction(DeviceAction(device))
}

@Suppress("FunctionName")
private fun composeActionRunner10(context: Context, device: DeviceRow, view: View) {
    // If the clipboard service is unavailable the copy is skipped, but the haptic and the toast
    // below still run.
    context.getSystemService(ClipboardManager::class.java)
        ?.setPrimaryClip(ClipData.newPlainText(null, device.id))
    performHaptic(view, FeedbackType.Tap)
    Toaster.show(context, R.string.bipe_device_detail_id_copied)
}

@Suppress("FunctionName")
private fun composeActionRunner11(attachments: SnapshotStateList<Any?>, onEmpty: () -> Unit, onRemoved: () -> Unit) {
    // With no attachments left, `onEmpty` runs instead; otherwise the most recently added entry is
    // removed first and `onRemoved` runs after.
    if (attachments.isEmpty()) {
        onEmpty()
    } else {
        attachments.removeAt(attachments.lastIndex)
        onRemoved()
    }
}

@Suppress("FunctionName")
private fun composeActionRunner12(context: Context, view: View, holder: ClientHolder) {
    // Any failure reading the device id yields null, in which case nothing is copied and no
    // feedback is shown.
    val deviceId = runCatching { holder.session.client.deviceId() }.getOrNull()
    if (deviceId != null) {
        context.getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(null, deviceId))
        performHaptic(view, FeedbackType.Tap)
        Toaster.show(context, R.string.bipe_help_device_id_copied)
    }
}

@Suppress("FunctionName")
private fun composeActionRunner15(vm: ConversationsViewModel, summary: AccountSummary, view: View) {
    // Haptic feedback plays only when `toggleSelected` returns true.
    if (vm.toggleSelected(summary.id)) {
        ke.y_2.j(view, FeedbackType.Tick)
    }
}

@Suppress("FunctionName")
private fun composeActionRunner16(vm: ConversationsViewModel, query: MutableState<Any?>, uiState: State<ConversationsState>) {
    // The current query is copied into the search field before switching to the search tab.
    query.value = uiState.value.query
    vm.selectTab(SectionTab.SEARCH)
}

@Suppress("FunctionName")
private fun composeActionRunner17(onOpen: (SignupStart) -> Unit, session: SessionInfo, invite: State<InviteState>) {
    onOpen(SignupStart(4, null, session.userId, invite.value.inviterName, false))
}

@Suppress("FunctionName")
private fun composeActionRunner18(scope: CoroutineScope, session: SessionInfo, onResult: (Any?) -> Unit) {
    scope.launch {
        // `onResult` runs inside the coroutine, after `resolveSignup` completes.
        onResult(session.resolveSignup())
    }
}

@Suppress("FunctionName")
private fun composeActionRunner20(scope: CoroutineScope, context: Context, draft: Draft) {
    scope.launch {
        draft.send(context)
    }
}

@Suppress("FunctionName")
private fun composeActionRunner21(action: ToggleHolder, onChecked: () -> Unit, value: MutableState<Boolean>) {
    // The callback receives the inverted state: with `checked` false it gets true and `onChecked`
    // runs; with `checked` true it gets false and `onChecked` is skipped.
    value.value = false
    val callback = action.onCheckedChange
    val current = action.checked
    callback(!current)
    if (!current) {
        onChecked()
    }
}

@Suppress("FunctionName")
private fun composeActionRunner22(view: View, vm: RoomTimelineViewModel, state: MutableState<TimelineInteractions>) {
    val scope = vm.scope
    // The haptic decision reads the passed interactions state, while the branch below reads the
    // view model's `timelineUiState`.
    if (state.value.editingItem == null) {
        performHaptic(view, FeedbackType.Tap)
    }
    val composerTextState = vm.composerTextState
    val composerState = vm.composerState
    val st = vm.timelineUiState
    // Edit mode: replace the body of the message being edited
    if (st.value.editingItem != null) {
        // If any of the editing item, timeline handle, found item, event view or reply permission
        // is missing, the edit is silently dropped.
        val targetListItem = st.value.editingItem
        if (targetListItem != null) {
            val handle = vm.timelineHandle
            if (handle != null) {
                val item = vm.findTimelineItem(targetListItem.id)
                if (item != null) {
                    val ev = item.asEvent()
                    if (ev != null && vm.isReplyable()) {
                        val newBody = composerTextState.value.trim()
                        // `isEditing` is set before the coroutine starts, so the UI reflects the
                        // pending edit right away.
                        st.update { it.copy(isEditing = true) }
                        scope.launch {
                            if (vm.applyLocalMessageEdit(
                                    timeline = handle,
                                    item = ev,
                                    newBody = newBody,
                                    target = targetListItem,
                                )
                            ) {
                                // Edit mode is closed only when `applyLocalMessageEdit` reports
                                // success.
                                vm.closeEditMode(handle, newBody, targetListItem)
                            }
                        }
                    }
                }
            }
        }
    } else { // Without edition
        // The body is trimmed, so "  hi " is sent as "hi" and whitespace-only text counts as
        // empty.
        val body = composerTextState.value.trim()
        val handle = vm.timelineHandle
        // Sending requires a timeline, non-empty text and no publish already running.
        if (handle != null && body.isNotEmpty() && !composerState.value.isPublishing) {
            val replySrc = composerState.value.replySource
            if (replySrc != null && st.value.replyingTo == null && vm.pinnedEventIds == null) {
                // `isPublishing` is set before the coroutine launches so a second tap is blocked
                // by the check above.
                composerState.update { it.copy(isPublishing = true) }
                scope.launch {
                    vm.prepareDraft(
                        roomId = replySrc,
                        body = body,
                        timeline = handle,
                        threadRootEventId = null,
                    )
                }
            } else {
                // All other cases send directly, without touching `isPublishing` here.
                vm.sendMessage(body, handle, null)
            }
        }
    }
}

@Suppress("FunctionName")
private fun composeActionRunner23(onDismiss: () -> Unit, vm: RoomTimelineViewModel, rowId: String) {
    // The dismiss callback runs before the row lookup.
    onDismiss()
    vm.findRowById(rowId)
}

@Suppress("FunctionName")
private fun composeActionRunner24(onSeek: (String, VoiceMessage) -> Unit, message: TimelineMessage, voice: VoiceMessage) {
    onSeek(message.id, voice)
}

@Suppress("FunctionName", "UNCHECKED_CAST")
private fun composeActionRunner25(pageContent: MutableState<*>, pageKey: MutableState<*>, pageCount: () -> Any?): n1.n_2 {
    // Reads both states and the page count at invocation time, so each call reflects their current
    // values; `pageCount` must return a `Number`.
    return n1.n_2(
        pageContent.value as Function4<Any?, Int, Any?, Int, Unit>,
        pageKey.value as ((Int) -> Any)?,
        (pageCount() as Number).toInt(),
    )
}

@Suppress("FunctionName")
private fun composeActionRunner26(step: BusinessStep, editor: BusinessEditorState, onDone: () -> Unit) {
    val stepState = editor.step
    // Branches on ordinal position, so reordering the `BusinessStep` constants changes which
    // action each step triggers.
    when (step.ordinal) {
        0 -> Unit
        1 -> {
            val handle = editor.handle.value
            if (handle != null) {
                // The handle check runs asynchronously and only when a handle has been entered.
                editor.launchTask { editor.checkHandle(handle) }
            }
        }
        2 -> stepState.value = BusinessStep.SERVICES
        3 -> stepState.value = BusinessStep.PUBLISH
        4 -> {
            val request = editor.buildRequest()
            if (request != null) {
                // The publishing flag is set and the old error cleared before the launch so the UI
                // shows progress at once; a null request does nothing.
                editor.isPublishing.value = true
                editor.publishError.value = null
                editor.scope.launch { editor.publish(request, onDone) }
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

@Suppress("FunctionName")
private fun composeActionRunner27(scope: CoroutineScope, viewModel: BusinessProfileViewModel, context: Context) {
    scope.launch {
        viewModel.load(context)
    }
}

@Suppress("FunctionName")
private fun composeActionRunner28(attachments: SnapshotStateList<Any?>, media: List<Any?>, m: MutableState<Boolean>) {
    // Replaces the contents in place, keeping the same list instance that observers hold.
    attachments.clear()
    attachments.addAll(media)
    m.value = true
}

@Suppress("FunctionName")
private fun composeActionRunner29(chats: BusinessChatsViewModel, roomId: String, dialogVisible: MutableState<Boolean>) {
    // The dialog is closed before the room is opened.
    dialogVisible.value = false
    chats.openRoom(roomId, null, null)
}
