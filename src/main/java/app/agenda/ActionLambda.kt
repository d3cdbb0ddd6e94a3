/*
 * Bundles many unrelated UI click handlers into one callable: three untyped slots hold the
 * captured values, and caseIndex picks which branch of invoke reads them back with casts. The
 * secondary constructors only reorder their arguments into the slots so that cases 0, 1, 2 and 5
 * find them where invoke expects them. Most branches update Compose state, call a view model or
 * store, or start a coroutine in a given scope, and then return Unit; only case 6 returns a
 * computed value. Any caseIndex without its own branch runs the microphone permission path.
 */
package app.agenda

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import app.account.AccountSummary
import app.api.model.BipeBusinessTool
import app.api.model.BipeWorkSuggestion
import app.api.model.Invite
import app.call.ActiveCall
import app.call.CallScreenModel
import app.chat3.BringPeopleStore
import app.chat3.ChatListModel
import app.chat3.ChatRequestSummary
import app.chat3.ChatSummary
import app.chat3.RoomActionJob
import app.chat3.RoomListStore
import app.chat3.Slot
import app.chat3.SyncStepCoroutine
import app.clipboard.ClipboardTaskLambda
import app.invites2.InviteCard
import app.invites2.InviteShare
import app.invites2.shareInvite
import app.location.LocationMessage
import app.members.MemberEdit
import app.members.MembersViewModel
import app.members.SaveStatus
import app.verification.EncryptionSetupViewModel
import app.settings.OpenOperation
import app.settings.ResetOperation
import app.settings.SettingsTaskLambda
import app.settings.SettingsViewModel
import app.sync.SaveMemberLambda
import app.work.WorkLoadLambda
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// No-argument UI actions; caseIndex selects which one runs.
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val caseIndex: Int
) : () -> Any? {
    /**
     * Stores the selector first and the view model third, matching the casts in case 2.
     */
    constructor(viewModel: WorkViewModel, onSelect: (BipeBusinessTool) -> Unit, suggestion: BipeWorkSuggestion) : this(onSelect, suggestion, viewModel, 2)

    /**
     * Keeps the model in the second slot, where case 5 reads it.
     */
    constructor(model: CallScreenModel, onActive: (ActiveCall) -> Unit, fallback: () -> Unit) : this(onActive, model, fallback, 5)

    /**
     * Reorders the arguments to launcher, argument, view model; only cases 0 and 1 read this
     * layout.
     */
    constructor(launcher: (Any?) -> Unit, viewModel: WorkViewModel, argument: Any?, caseIndex: Int) : this(launcher, argument, viewModel, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val launcher = first as (Any?) -> Unit
                val viewModel = third as WorkViewModel
                val callback = second as (Any?) -> Unit
                // The work is only packaged here: viewModel and callback go into a WorkLoadLambda
                // with case 15, which is passed to launcher.
                launcher(WorkLoadLambda(viewModel, callback, null, 15))
            }
            1 -> {
                val launcher = first as (Any?) -> Unit
                val viewModel = third as WorkViewModel
                val value = second as String
                launcher(WorkSelectLambda(viewModel, value, null, 0))
            }
            2 -> {
                val viewModel = third as WorkViewModel
                val onSelect = first as (BipeBusinessTool) -> Unit
                val suggestion = second as BipeWorkSuggestion
                // If tools is null, or no tool's id equals suggestion.tool, onSelect is not
                // called; with duplicate ids the first match wins.
                viewModel.tools.value?.firstOrNull { it.id == suggestion.tool }?.let(onSelect)
            }
            3 -> {
                (first as SettingsViewModel).handle(second as Context, third as String, OpenOperation)
            }
            4 -> {
                val viewModel = first as SettingsViewModel
                val visible = second as MutableState<Boolean>
                val text = third as MutableState<String>
                // The dialog flag is cleared before the reset operation is started, and the
                // entered text only after launchOperation returns.
                visible.value = false
                val task = SettingsTaskLambda(viewModel, null, 1)
                viewModel.launchOperation(ResetOperation, task)
                text.value = ""
            }
            5 -> {
                val model = second as CallScreenModel
                val onActive = first as (ActiveCall) -> Unit
                val fallback = third as () -> Any?
                val state = model.session.state.value
                // The session state is read once; any value that is not an ActiveCall, including
                // null, goes to fallback instead.
                val active = state as? ActiveCall
                if (active != null) {
                    onActive(active)
                } else {
                    fallback()
                }
            }
            6 -> {
                // Child bounds moved into the parent's coordinate space.
                val node = first as o1.e_2
                val rect = o1.e_2.P0(node, second as v3.e1_2, third as a3.b_2)
                // This is the only branch that returns its own value: null when no rect is
                // computed, otherwise the shifted rect.
                return if (rect != null) {
                    val responder = node.a0
                    // check throws IllegalStateException with this message if responder.i0 still
                    // equals IntSize.Zero.
                    check(responder.i0 != IntSize.Zero) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    rect.translate(-responder.T0(rect, responder.i0))
                } else {
                    null
                }
            }
            7 -> {
                (first as SharedPreferences).edit().putBoolean(second as String, true).apply()
                // Each call sets the preference to true and raises the counter by one, so readers
                // of the counter see a change even when the flag was already true; apply writes
                // the preference asynchronously.
                val version = third as MutableIntState
                version.intValue = version.intValue + 1
            }
            8 -> {
                val store = first as BringPeopleStore
                val slot = second as Slot
                (third as MutableState<String>).value = ""
                val position = slot.position
                val stateFlow = store.stateFlow
                // Only editing changes, set to the slot's position; if it already equals that
                // position, the copy is equal and the StateFlow does not emit.
                stateFlow.value = stateFlow.value.copy(editing = position)
            }
            9 -> {
                val scope = first as CoroutineScope
                val visible = second as MutableState<Boolean>
                val store = third as BringPeopleStore
                // The dialog is hidden at once, while the sync step runs in the launched
                // coroutine, so invoke returns before it completes.
                visible.value = false
                scope.launch(block = SyncStepCoroutine(store, null, 3))
            }
            10 -> {
                val store = first as RoomListStore
                val summary = second as ChatSummary
                val selected = third as State<Map<String, Any?>>
                val room = store.findRoom(summary.roomId)
                if (room != null) {
                    // Toggles the selection: a room already present as a key in selected is
                    // deselected, and any other room is selected; an unknown roomId leaves
                    // everything unchanged.
                    store.roomStateHolder.setSelected(room, !selected.value.containsKey(room.roomId))
                }
            }
            11 -> {
                val scope = first as CoroutineScope
                val model = second as ChatListModel
                val request = third as ChatRequestSummary
                scope.launch(block = RoomActionJob(model, request, null, 1))
            }
            12 -> {
                val viewModel = first as EncryptionSetupViewModel
                val context = second as Context
                val success = third as MutableState<Boolean>
                // Without a requesting device nothing is copied, but success is still set to true
                // at the end.
                viewModel.requestingDeviceMutable.value?.let { device ->
                    val cm = context.getSystemService(ClipboardManager::class.java)
                    if (cm != null) {
                        val clip = ClipData.newPlainText("", device)
                        clip.description.extras = PersistableBundle().apply {
                            // Both branches write the same extra key; the constant is referenced
                            // only from API 33, where it is defined, so older devices use the
                            // literal.
                            if (Build.VERSION.SDK_INT >= 33) {
                                putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                            } else {
                                putBoolean("android.content.extra.IS_SENSITIVE", true)
                            }
                        }
                        cm.setPrimaryClip(clip)
                        // After the clip is set, a ClipboardTaskLambda with case 22 is started in
                        // the view model's scope, receiving the manager and the copied value.
                        viewModel.scope.launch(block = ClipboardTaskLambda(cm, device, null, 22))
                    }
                }
                success.value = true
            }
            13 -> {
                val viewModel = first as MembersViewModel
                val edit = second as MemberEdit
                (third as MutableState<MemberEdit?>).value = null
                // The edit state above is already cleared, even when no save follows because
                // businessId is null or the member is no longer listed.
                val uiState = viewModel.uiState
                val businessId = uiState.value.businessId
                if (businessId != null) {
                    val member = viewModel.members().firstOrNull { it.id == edit.memberId }
                    if (member != null) {
                        // Marks the save as in progress and drops any earlier error before the
                        // coroutine starts.
                        uiState.value = uiState.value.copy(saveStatus = SaveStatus.SAVING, error = null)
                        viewModel.scope.launch(block = SaveMemberLambda(viewModel, businessId, edit, member, null))
                    }
                }
            }
            14 -> {
                val invite = first as Invite
                val alias = second as String
                val inviteCard = third as MutableState<InviteCard?>
                // Only the invite's id and expiry are copied; the alias comes from the second
                // slot.
                inviteCard.value = InviteCard(invite.id, alias, invite.expiresAt)
            }
            15 -> {
                val context = first as Context
                val link = second as String
                val card = third as InviteCard
                // The share payload pairs the link from the second slot with the card's expiry,
                // not with the card's id.
                shareInvite(context, InviteShare(link, card.expiresAt))
            }
            16 -> {
                val onAddUser = first as (String) -> Unit
                val seat = second as AccountSummary
                val isRefreshing = third as MutableState<Boolean>
                // Refreshing is turned off before the callback, which receives only the seat's
                // userId.
                isRefreshing.value = false
                onAddUser(seat.userId)
            }
            17 -> {
                val location = first as LocationMessage
                val context = second as Context
                val label = third as String
                val locale = Locale.ROOT
                // Locale.ROOT keeps a dot as the decimal separator on every device. For example,
                // latitude 48.8566 and longitude 2.3522 give
                // geo:48.856600,2.352200?q=48.856600,2.352200(label).
                val lat = String.format(locale, "%.6f", location.point.latitude)
                val lon = String.format(locale, "%.6f", location.point.longitude)
                // The message's own description wins, and the third-slot label is used only when
                // it is null; Uri.encode escapes spaces and other reserved characters.
                val encodedLabel = Uri.encode(location.description ?: label)
                val geo = "geo:$lat,$lon?q=$lat,$lon($encodedLabel)"
                val intent = Intent("android.intent.action.VIEW", Uri.parse(geo))
                try {
                    context.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // No maps app – nothing to do
                }
            }
            else -> {
                // Every caseIndex without its own branch, including negative ones, lands here.
                val context = first as Context
                val onGranted = second as () -> Any?
                val launcher = third as ActivityResultLauncher<String>
                // If RECORD_AUDIO is already granted, onGranted runs at once; otherwise only the
                // permission request is launched, and onGranted is not called here.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    onGranted()
                } else {
                    launcher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
        // Every branch except case 6 ends here, so callers get Unit.
        return Unit
    }
}
