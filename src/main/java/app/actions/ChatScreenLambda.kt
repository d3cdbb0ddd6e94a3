/*
 * Builds six chat-screen UI pieces from one Function3 implementation: an attachment list, a form
 * whose send button depends on a draft and an upload status, an overflow menu, a PIN card, an
 * invite button and a group-link preview. Each secondary constructor fixes a mode number and packs
 * its arguments into the ten generic slots of the private primary constructor. invoke casts those
 * slots back by the same mode, so a constructor's slot order and its invoke branch must always
 * change together. Click handlers are created inside invoke and kept between calls unless one of
 * their checked inputs reports a change. The MutableState objects passed in are read by the
 * rendering branches and handed on to those handlers.
 */
package app.actions

import app.matrix.AccountSession
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import app.notifications.BipeActionsCoroutine
import app.recovery.compose
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.api.model.ApiClient
import app.api.model.BipeGroupLinkPreview as GroupLinkPreview
import app.call.callMenuItem
import chat.bipe.app.R
import app.ui.buttons.PrimaryButton
import app.people.PeopleService as CallJob
import extras.MenuExtra
import app.notifications.DispatchTask
import app.dalbera.archive.ArchiveStatus as MediaKind
import menu.ButtonScope2
import auth.VerifyOutcome as PinState
import app.room2.ChatState
import app.room2.GroupLinkJoinAction
import invites.InvitePhase as InviteStatus
import app.room2.JoinStatus
import app.room2.MemberSelector
import support.SupportClient as CallManager
import app.settings2.ReportStatus as UploadState
import app.ui.AppColors

/**
 * Body of one of several composable lambdas of the chat screens; [mode] picks which one runs.
 */
class ChatScreenLambda private constructor(
    val mode: Int,
    val contextArg: Any?,
    val stateHolder: State<*>,
    val primaryArg: Any?,
    val secondaryArg: Any?,
    val tertiaryArg: Any?,
    val quaternaryArg: Any?,
    val quinaryArg: Any?,
    val senaryArg: Any?,
    val septenaryArg: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Mode 2 (menu). contextArg holds menuExpanded, stateHolder holds firstDialog, then primaryArg
     * to septenaryArg hold optionalAction, onExtraClick, secondDialog, thirdDialog, callAction,
     * extraItem and menuExtra. The order differs from the parameter order, and the mode 2 branch
     * of invoke reads exactly these positions, so a swap here shows up only as a
     * ClassCastException at run time.
     */
    constructor(
        firstDialog: MutableState<*>,
        optionalAction: (() -> Unit)?,
        secondDialog: MutableState<*>,
        thirdDialog: MutableState<*>,
        callAction: (Any?) -> Unit,
        extraItem: ButtonScope2?,
        menuExtra: MenuExtra?,
        menuExpanded: MutableState<*>,
        onExtraClick: (() -> Unit)?,
    ) : this(2, menuExpanded, firstDialog, optionalAction, onExtraClick, secondDialog, thirdDialog, callAction, extraItem, menuExtra)

    /**
     * Mode 0 (attachments). contextArg holds the Context and stateHolder holds state; primaryArg
     * to septenaryArg hold attachPhotos, locationAction, stickerAction, pollAction, photoLauncher,
     * cameraLauncher and fileLauncher.
     */
    constructor(
        attachPhotos: () -> Unit,
        photoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
        context: Context,
        cameraLauncher: ManagedActivityResultLauncher<android.net.Uri, *>,
        fileLauncher: ManagedActivityResultLauncher<String, *>,
        locationAction: (() -> Unit)?,
        stickerAction: (() -> Unit)?,
        pollAction: (() -> Unit)?,
        state: MutableState<*>,
    ) : this(0, context, state, attachPhotos, locationAction, stickerAction, pollAction, photoLauncher, cameraLauncher, fileLauncher)

    /**
     * Mode 1 (form). stateHolder holds errorState; primaryArg to septenaryArg hold colors, scope,
     * sessionStore, errorRes, draftState, userState and state. The Context goes into contextArg.
     */
    constructor(
        colors: AppColors,
        scope: CoroutineScope,
        context: Context,
        sessionStore: CallManager,
        errorState: MutableState<*>,
        errorRes: MutableState<*>,
        draftState: MutableState<*>,
        userState: SnapshotStateList<Any?>,
        state: MutableState<*>,
    ) : this(1, context, errorState, colors, scope, sessionStore, errorRes, draftState, userState, state)

    /**
     * Mode 5 (group link). contextArg holds linkState, a MutableState rather than a Context
     * despite the slot name, and stateHolder holds peopleState. primaryArg to septenaryArg hold
     * onClose, colors, scope, callJob, text, onJoined and joinState. invoke reaches this mode
     * through its else branch.
     */
    constructor(
        colors: AppColors,
        scope: CoroutineScope,
        callJob: CallJob,
        text: String,
        onJoined: (Any?) -> Unit,
        onClose: () -> Unit,
        peopleState: MutableState<*>,
        joinState: MutableState<*>,
        linkState: MutableState<*>,
    ) : this(5, linkState, peopleState, onClose, colors, scope, callJob, text, onJoined, joinState)

    /**
     * Mode 4 (invite). contextArg holds the Context and stateHolder holds countState; primaryArg
     * to septenaryArg hold colors, groupState, onResult, memberSelector, apiClient, account and
     * inviteState.
     */
    internal constructor(
        colors: AppColors,
        groupState: ChatState,
        onResult: (Any?) -> Unit,
        memberSelector: MemberSelector,
        apiClient: ApiClient,
        context: Context,
        account: AccountSession,
        inviteState: State<*>,
        countState: State<*>,
    ) : this(4, context, countState, colors, groupState, onResult, memberSelector, apiClient, account, inviteState)

    /**
     * Mode 3 (PIN). contextArg holds pinText and stateHolder holds pinState; primaryArg to
     * septenaryArg hold onContinue, colors, focusRequester, scope, account, apiClient and
     * onResult.
     */
    constructor(
        colors: AppColors,
        onContinue: () -> Unit,
        focusRequester: FocusRequester,
        scope: CoroutineScope,
        account: AccountSession,
        apiClient: ApiClient,
        onResult: (Any?) -> Unit,
        pinState: MutableState<*>,
        pinText: MutableState<*>,
    ) : this(3, pinText, pinState, onContinue, colors, focusRequester, scope, account, apiClient, onResult)

    /**
     * composerArg is always cast to Composer and changedArg to Int, while receiver (the menu's
     * ColumnScope) is read only by mode 0. The primary constructor is private and the secondary
     * constructors pass only 0 to 5, so the else branch always handles mode 5.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        changedArg as Int
        when (mode) {
            4 -> {
                val colors = primaryArg as AppColors
                val groupState = secondaryArg as ChatState
                val onResult = tertiaryArg as (Any?) -> Unit
                val memberSelector = quaternaryArg as MemberSelector
                val apiClient = quinaryArg as ApiClient
                val context = contextArg as Context
                val account = senaryArg as AccountSession
                val inviteState = septenaryArg as State<*>
                composer.compose {
                    // A null inviteState value does not equal INVITING, so it takes the button
                    // path below; only INVITING replaces the button with a progress indicator.
                    if ((inviteState.value as InviteStatus?) == InviteStatus.INVITING) {
                        CircularProgressIndicator(Modifier.padding(end = 4.dp).size(24.dp), colors.accentFill)
                    } else {
                        // countState must hold a non-null Number; a count of 0 disables the button.
                        val hasSelection = (stateHolder.value as Number).toInt() > 0
                        // DispatchTask is rebuilt only when one of the six checked inputs changes;
                        // colors, inviteState and countState are not part of this check.
                        val onClick = remember(groupState, onResult, memberSelector, apiClient, context, account) {
                            DispatchTask(groupState, onResult, memberSelector, apiClient, context, account)
                        }
                        TextButton(onClick as () -> Unit, enabled = hasSelection) { Text(stringResource(R.string.bipe_app_group_invite_action)) }
                    }
                }
            }

            0 -> {
                val attachPhotos = primaryArg as () -> Unit
                val photoLauncher = quinaryArg as ManagedActivityResultLauncher<PickVisualMediaRequest, *>
                val context = contextArg as Context
                val cameraLauncher = senaryArg as ManagedActivityResultLauncher<android.net.Uri, *>
                val fileLauncher = septenaryArg as ManagedActivityResultLauncher<String, *>
                val locationAction = secondaryArg as (() -> Unit)?
                val stickerAction = tertiaryArg as (() -> Unit)?
                val pollAction = quaternaryArg as (() -> Unit)?
                val state = stateHolder as MutableState<Any?>
                receiver as ColumnScope
                composer.compose {
                    // Every UploadSection row receives attachPhotos (which closes the menu) and its
                    // own click handler.
                    UploadSection(MediaKind.IMAGE, stringResource(R.string.bipe_app_attach_photos), attachPhotos) { photoLauncher.launch(PickVisualMediaRequest()) }
                    // The camera writes to a new file of the upload folder, kept in state until its result comes back.
                    UploadSection(MediaKind.CAMERA, stringResource(R.string.bipe_app_attach_camera), attachPhotos) {
                        val photo = File(MediaThumbnails.createUploadDir(context), "camera-${System.currentTimeMillis()}.jpg")
                        state.value = photo
                        cameraLauncher.launch(FileProvider.getUriForFile(context, context.packageName + ".media", photo))
                    }
                    UploadSection(MediaKind.FILE, stringResource(R.string.bipe_app_attach_file), attachPhotos) { fileLauncher.launch("*/*") }
                    // The location, sticker and poll rows appear only with their actions, which
                    // they pass straight through.
                    if (locationAction != null) UploadSection(MediaKind.MAP_PIN, stringResource(R.string.bipe_app_attach_location), attachPhotos, locationAction)
                    if (stickerAction != null) UploadSection(MediaKind.STICKER, stringResource(R.string.bipe_action_stickers), attachPhotos, stickerAction)
                    if (pollAction != null) UploadSection(MediaKind.CHART_BAR, stringResource(R.string.bipe_app_attach_poll), attachPhotos, pollAction)
                }
            }

            1 -> {
                val colors = primaryArg as AppColors
                val scope = secondaryArg as CoroutineScope
                val context = contextArg as Context
                val sessionStore = tertiaryArg as CallManager
                val errorState = stateHolder as MutableState<Any?>
                val errorRes = quaternaryArg as MutableState<Any?>
                val draftState = quinaryArg as MutableState<Any?>
                val userState = senaryArg as SnapshotStateList<Any?>
                val state = septenaryArg as MutableState<Any?>
                // Mode 1 lays out, inside one column, an optional error line followed by a
                // full-width send button.
                composer.compose {
                    Column(Modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(12.dp)) {
                        // The error line is shown only when errorState equals FAILED. A null errorRes
                        // falls back to R.string.bipe_app_report_error; otherwise its stored Int is
                        // used as the string resource.
                        if ((errorState.value as UploadState?) == UploadState.FAILED) {
                            Text(stringResource((errorRes.value as Int?) ?: R.string.bipe_app_report_error), color = colors.trustDangerInk)
                        }
                        // draftState must hold a non-null String; a blank one disables the button, as
                        // does a report being sent.
                        val enabled = !(draftState.value as String).isBlank() && (errorState.value as UploadState?) != UploadState.SENDING
                        // The report goes out through BipeActionsCoroutine's kind 3, which sets the
                        // status and the error it meets.
                        @Suppress("UNCHECKED_CAST")
                        val onSend = remember(scope, context, sessionStore) {
                            app.settings2.SaveOrSendAction(scope, errorState as MutableState<UploadState>, sessionStore, context, userState, draftState, state, errorRes)
                        }
                        PrimaryButton(onSend, Modifier.fillMaxWidth(), enabled) {
                            if ((errorState.value as UploadState?) == UploadState.SENDING) CircularProgressIndicator(Modifier.size(20.dp), colors.inkOnAccent, strokeWidth = 2.dp)
                            else Text(stringResource(R.string.bipe_app_report_send_action))
                        }
                    }
                }
            }

            2 -> {
                val firstDialog = stateHolder as MutableState<Any?>
                val optionalAction = primaryArg as (() -> Unit)?
                val secondDialog = tertiaryArg as MutableState<Any?>
                val thirdDialog = quaternaryArg as MutableState<Any?>
                val callAction = quinaryArg as (Any?) -> Unit
                val extraItem = senaryArg as ButtonScope2?
                val menuExtra = septenaryArg as MenuExtra?
                val menuExpanded = contextArg as MutableState<Any?>
                val onExtraClick = secondaryArg as (() -> Unit)?
                // Mode 2 emits the menu items in a fixed order: first, optional second, third,
                // fourth, call, optional extraItem and optional menuExtra. Each closes the menu.
                composer.compose {
                    DropdownMenuItem({ Text(stringResource(R.string.bipe_chat_menu_book)) }, { menuExpanded.value = false; firstDialog.value = true })
                    if (optionalAction != null) {
                        DropdownMenuItem({ Text(stringResource(R.string.bipe_chat_menu_order)) }, { menuExpanded.value = false; optionalAction() })
                    }
                    DropdownMenuItem({ Text(stringResource(R.string.bipe_chat_menu_quote)) }, { menuExpanded.value = false; secondDialog.value = true })
                    DropdownMenuItem({ Text(stringResource(R.string.bipe_chat_menu_quote_request)) }, { menuExpanded.value = false; thirdDialog.value = true })
                    callMenuItem({ menuExpanded.value = false }, callAction)
                    // A non-null extraItem draws its own item through menuItem.
                    extraItem?.menuItem { menuExpanded.value = false }
                    if (menuExtra != null) {
                        DropdownMenuItem({ Text(menuExtra.label) }, { menuExpanded.value = false; onExtraClick?.invoke() })
                    }
                }
            }

            3 -> {
                val colors = secondaryArg as AppColors
                val onContinue = primaryArg as () -> Unit
                val focusRequester = tertiaryArg as FocusRequester
                val scope = quaternaryArg as CoroutineScope
                val account = quinaryArg as AccountSession
                val apiClient = senaryArg as ApiClient
                val onResult = septenaryArg as (Any?) -> Unit
                val pinState = stateHolder as MutableState<Any?>
                val pinText = contextArg as MutableState<Any?>
                // Mode 3 always shows the reminder body first, then one of four blocks chosen by
                // pinState.
                composer.compose {
                    // The body string is formatted with the fixed argument "8".
                    Text(stringResource(R.string.bipe_pin_reminder_body, "8"), color = colors.inkSecondary)
                    // pinState is cast to non-null PinState, so a null value throws here. RIGHT shows
                    // the success line, WRONG the wrong line and a button, BLOCKED the blocked line;
                    // every other state shows the input field.
                    when (pinState.value as PinState) {
                        PinState.RIGHT -> Text(stringResource(R.string.bipe_pin_reminder_right), color = colors.trustVerifiedInk)
                        PinState.WRONG -> {
                            Text(stringResource(R.string.bipe_pin_reminder_wrong), color = colors.trustDangerInk)
                            PrimaryButton(onContinue, Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_pin_reminder_action)) }
                        }
                        PinState.BLOCKED -> Text(stringResource(R.string.bipe_pin_blocked_body, "5"), color = colors.trustDangerInk)
                        else -> {
                            // The PIN, once its eight digits are typed, is checked through BipeActionsCoroutine's kind 22 at the
                            // account server, which sets pinState from the answer.
                            val onValueChange: (String) -> Unit = remember(scope, account, apiClient, onResult) {
                                { text ->
                                    pinText.value = text
                                    if (text.length >= 8 && pinState.value != PinState.CHECKING) {
                                        pinState.value = PinState.CHECKING
                                        scope.launch { BipeActionsCoroutine(onResult, account, apiClient, text, pinState as MutableState<PinState>)(null) }
                                    }
                                }
                            }
                            OutlinedTextField(
                                pinText.value as String, onValueChange, Modifier.fillMaxWidth().focusRequester(focusRequester),
                                enabled = pinState.value != PinState.CHECKING,
                                label = { Text(stringResource(R.string.bipe_pin_reminder_action)) },
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                                singleLine = true,
                            )
                            if (pinState.value == PinState.CHECKING) CircularProgressIndicator(color = colors.accentFill)
                            if (pinState.value == PinState.FAILED) Text(stringResource(R.string.bipe_error_network), color = colors.trustDangerInk)
                        }
                    }
                }
            }

            else -> {
                val colors = secondaryArg as AppColors
                val scope = tertiaryArg as CoroutineScope
                val callJob = quaternaryArg as CallJob
                val text = quinaryArg as String
                val onJoined = senaryArg as (Any?) -> Unit
                val onClose = primaryArg as () -> Unit
                val peopleState = stateHolder as MutableState<*>
                val joinState = septenaryArg as MutableState<JoinStatus>
                val linkState = contextArg as MutableState<Any?>
                composer.compose {
                    Column(Modifier.fillMaxWidth().padding(24.dp), Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) {
                        val value = peopleState.value as GroupLinkPreview?
                        val joinStateValue = joinState.value
                        // Ordinal 0 is loading; 1 and 2 show the group (ready, joining); 3 an invalid
                        // link, 4 an invite-only group, 5 a full one, 6 a network failure.
                        when (joinStateValue.ordinal) {
                            0 -> {
                                CircularProgressIndicator(color = colors.accentFill)
                                Text(stringResource(R.string.bipe_app_room_link_opening), color = colors.inkSecondary)
                            }
                            1, 2 -> {
                                val name = value?.name?.takeUnless { it.isBlank() }
                                Text(name ?: stringResource(R.string.bipe_group_common_no_room_name), color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                                value?.members?.let { Text(stringResource(R.string.bipe_app_room_link_members, it.toString()), color = colors.inkSecondary) }
                                value?.inviterName?.takeUnless { it.isBlank() }?.let {
                                    Text(stringResource(R.string.bipe_group_link_open_invited_by, it), color = colors.inkSecondary, textAlign = TextAlign.Center)
                                }
                                Text(stringResource(R.string.bipe_group_link_open_history), color = colors.inkSecondary, textAlign = TextAlign.Center)
                                val onJoin = remember(scope, callJob, text, onJoined) { GroupLinkJoinAction(scope, joinState, callJob, onJoined, text) }
                                PrimaryButton(onJoin, enabled = joinState.value != JoinStatus.JOINING) { Text(stringResource(R.string.bipe_app_room_link_join)) }
                            }
                            3 -> Text(stringResource(R.string.bipe_group_link_open_invalid), color = colors.inkPrimary, textAlign = TextAlign.Center)
                            4 -> Text(stringResource(R.string.bipe_app_room_link_invite_only), color = colors.inkPrimary, textAlign = TextAlign.Center)
                            5 -> {
                                value?.name?.takeUnless { it.isBlank() }?.let {
                                    Text(it, color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                                }
                                Text(stringResource(R.string.bipe_group_link_full, "256"), color = colors.inkPrimary, textAlign = TextAlign.Center)
                            }
                            6 -> {
                                Text(stringResource(R.string.bipe_error_network), color = colors.inkPrimary, textAlign = TextAlign.Center)
                                // Retrying clears the link's preview, which asks for it again.
                                PrimaryButton({ linkState.value = null }) { Text(stringResource(R.string.bipe_retry)) }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (joinState.value != JoinStatus.LOADING) {
                            TextButton(onClose) { Text(stringResource(R.string.bipe_app_close)) }
                        }
                    }
                }
            }
        }
    }
}
