/*
 * Picks one full-screen Compose destination on each composition by checking state holders in a
 * fixed order. The order is: home, pix preview, recent pending share, recovery prompt, account
 * picker, invite account, intro, pin schedule, pin reminder, recovery key, invite schedule, room
 * notice, and finally the chat list. The first branch that matches renders and returns, so an
 * earlier state hides every later one. Callbacks are wrapped in remember, keyed on the holders
 * they capture, so the same callback objects are kept across recompositions until a key changes.
 * The final chat list receives most of the holders, including the flags that select the earlier
 * branches.
 */
package app.chat3

import accounts.AccountPickerScreen
import app.account.ConversationsViewModel
import accounts.InviteAccountScreen
import actions.SharedAction
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import chat.bipe.app.BipeApplication
import chats.ChatListScreen
import app.matrix.AccountSession
import home.ChatListState
import app.matrix.ChatViewState
import home.HomeScreen
import intro.IntroModel
import intro.IntroScreen
import invites.InviteAction
import kotlinx.coroutines.CoroutineScope
import login.LoginRequest
import media.MediaRepository
import nav.FlagAction
import nav.RoomNoticeScreen
import nav.ScreenAction
import nav.StateCallback
import calvodex.PixPreview
import pix.PixPreviewScreen
import app.appearance.ProfileRepository
import app.recovery.RecoveryAlertStore
import recovery.RecoveryKeyScreen
import recovery.RecoveryLoader
import recovery.RecoveryPrompt
import recovery.RecoveryPromptScreen
import recovery.RecoveryScreenState
import reminder.PinReminderScreen
import reminder.ReminderModel
import rooms.RoomFilters
import app.chat3.RoomListStore
import rooms.StatePairAction
import settings.AccountSwitcher
import app.chat.ui2.PendingShare
import share.PendingShareScreen

/**
 * Every value is a constructor property and invoke only reads them. The holders typed
 * MutableState<*> are never read here; they are only passed into callbacks or ChatListBody.
 */
class OnboardingContent(
    val theme: ChatViewState,
    val onBack: () -> Unit,
    val session: PixPreview?,
    val navState: ChatListModel,
    val profile: ProfileRepository,
    val application: BipeApplication,
    val cachedRoom: State<PendingShare?>,
    val viewModel: ConversationsViewModel,
    val pendingAction: MutableState<*>,
    val recoveryState: RecoveryAlertStore,
    val loading: MutableState<Boolean>,
    val session2: AccountSession,
    val accountApi: AccountSwitcher,
    val showAccountPicker: MutableState<Boolean>,
    val roomList: RoomListStore,
    val filterFlag: MutableState<Boolean>,
    val introModel: IntroModel,
    val showPinDialog: MutableState<Boolean>,
    val pinResult: PinReminderController,
    val showError: MutableState<Boolean>,
    val reminderModel: ReminderModel,
    val recoveryLoader: RecoveryLoader,
    val inviteRepository: InviteRepository,
    val showSchedule: MutableState<Boolean>,
    val showNotice: MutableState<Boolean>,
    val pendingRoomName: MutableState<String?>,
    val roomId: String,
    val chatStateCount: Int,
    val chatListState: MutableState<ChatListState>,
    val pendingInvite: MutableState<*>,
    val recoveryPrompt: State<RecoveryPrompt?>,
    val loginRequest: MutableState<LoginRequest?>,
    val selectedUserId: State<String?>,
    val recoveryScreen: State<RecoveryScreenState>,
    val promptsError: MutableState<*>,
    val coroutineScope: CoroutineScope,
    val navigationHandler: NavigationHandler,
    val roomFilters: RoomFilters,
    val dismissed: MutableState<*>,
    val inviteVisible: MutableState<*>,
    val mediaRepository: MediaRepository,
    val chatState: PushPromptState,
    val onboardingState: OnboardingState,
    val pinnedBannerState: MutableState<*>,
    val pinnedBannerFlag: State<*>,
    val pinnedBannerExtra: State<*>,
    val pinnedBannerLast: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        // Reading chatListState.value during composition subscribes this function to it, so a
        // change re-runs the whole selection. Any value other than HIDDEN wins over every other
        // state.
        if (chatListState.value != ChatListState.HIDDEN) {
            HomeScreen(theme, onBack)
            return
        }
        // A non-null session always shows the preview. The hide callback is rebuilt only when
        // preview or application changes.
        session?.let { preview ->
            val onHide = remember(preview, application) { ScreenAction(15, preview, application) }
            PixPreviewScreen(preview, navState, profile, onHide)
            return
        }
        // Only offer a pending share created within the last 15 minutes
        val recentRequest = cachedRoom.value
            ?.takeIf { System.currentTimeMillis() - it.createdAtMillis < 900000L }
        if (recentRequest != null) {
            val onCancel = remember(cachedRoom, application, viewModel, pendingAction) {
                SharedAction(application, viewModel, cachedRoom, pendingInvite, pendingAction, 9)
            }
            PendingShareScreen(cachedRoom.value!!, navState, profile, onCancel)
            return
        }
        if (recoveryPrompt.value != null) {
            // The open callback is built around loading, which is the same flag that selects the
            // recovery key screen further down.
            val onOpen = remember(loading) { StateAction(loading, 21) }
            RecoveryPromptScreen(recoveryState, onOpen)
            return
        }
        if (showAccountPicker.value) {
            val onDismiss = remember(showAccountPicker) { StatePairAction(showAccountPicker, loginRequest, 14) }
            // Reading loginRequest.value here subscribes this branch, so a new request recomposes
            // the picker with it.
            AccountPickerScreen(viewModel, session2, accountApi, onDismiss, loginRequest.value)
            return
        }
        if (selectedUserId.value != null) {
            val userId = selectedUserId.value!!
            // Collects the userId of every account in the store's current state value and hands
            // that list to the invite screen together with the selected user.
            val existingIds = viewModel.store.state.value.accounts.map { it.userId }
            val analytics = viewModel.analytics
            // A bound method reference, rebuilt only if viewModel.analytics returns a different
            // instance.
            val onShown = remember(analytics) { analytics::inviteTapShown }
            val onAdded = remember(viewModel, pendingAction) {
                AccountAction(viewModel, pendingInvite, pendingAction, 1)
            }
            // onAdded and onLogin share the AccountAction type but capture different holder pairs.
            // onAdded captures pendingInvite and pendingAction, and onLogin captures loginRequest
            // and showAccountPicker.
            val onOpenRooms = remember(viewModel, roomList) { InviteAction(3, viewModel, roomList) }
            val onLogin = remember(viewModel, showAccountPicker) {
                AccountAction(viewModel, loginRequest, showAccountPicker, 0)
            }
            InviteAccountScreen(userId, session2, accountApi, existingIds, onShown, onAdded, onOpenRooms, onLogin)
            return
        }
        if (filterFlag.value) {
            val onBackPressed = remember(filterFlag) { FlagAction(filterFlag, 23) }
            // BackHandler is registered only while this branch is composed. It is removed once
            // filterFlag turns false and the branch leaves composition.
            BackHandler(onBack = onBackPressed)
            val onClose = remember(filterFlag) { FlagAction(filterFlag, 24) }
            IntroScreen(introModel, onClose)
            return
        }
        if (showPinDialog.value) {
            val onBackPressed = remember(showPinDialog) { FlagAction(showPinDialog, 25) }
            BackHandler(onBack = onBackPressed)
            // onChecked is a bound reference to pinResult.checked, while the other two callbacks
            // are built from showPinDialog. onSetNow also captures showError, the flag checked in
            // the next branch.
            val onChecked = remember(pinResult) { pinResult::checked }
            val onSetNow = remember(showPinDialog, showError) { StatePairAction(showPinDialog, showError, 12) }
            val onDismiss = remember(showPinDialog) { StateAction(showPinDialog, 16) }
            PinScheduleScreen(session2, accountApi, onChecked, onSetNow, onDismiss)
            return
        }
        if (showError.value) {
            val onBackPressed = remember(showError) { StateAction(showError, 17) }
            BackHandler(onBack = onBackPressed)
            val onClose = remember(showError) { StateAction(showError, 18) }
            PinReminderScreen(reminderModel, onClose)
            return
        }
        if (loading.value) {
            // If backup is null, label and detail stay null and enabled falls back to false. The
            // screen then still opens, with the load button disabled.
            val label = recoveryScreen.value.backup?.label
            val detail = recoveryScreen.value.backup?.detail
            val enabled = recoveryScreen.value.backup?.enabled ?: false
            val onLoad = remember(recoveryLoader) { recoveryLoader::load }
            val onDismiss = remember(loading) { StateAction(loading, 19) }
            RecoveryKeyScreen(accountApi, session2, label, detail, enabled, onLoad, onDismiss)
            return
        }
        if (showSchedule.value) {
            val onDismiss = remember(showSchedule) { StateAction(showSchedule, 20) }
            // Both showSchedule callbacks and the open action capture showSchedule, so each can
            // reach the flag that keeps this screen up.
            val onPick = remember(showSchedule, pendingAction) { StateCallback(showSchedule, pendingAction, 2) }
            val onOpen = remember(showSchedule, roomList) { ScreenAction(16, roomList, showSchedule) }
            InviteScheduleScreen(inviteRepository, profile, onDismiss, onPick, onOpen)
            return
        }
        if (showNotice.value) {
            // The name is read before the dismiss callback, which captures both showNotice and
            // pendingRoomName.
            val roomName = pendingRoomName.value
            val onDismiss = remember(showNotice, pendingRoomName) { StatePairAction(showNotice, pendingRoomName, 13) }
            RoomNoticeScreen(session2, roomName, onDismiss)
            return
        }
        // Reaching this point means every earlier check failed, so the chat list is the fallback
        // destination.
        val onSelect = remember(pendingAction) { StateCallback(pendingInvite, pendingAction, 3) }
        // ChatListBody is constructed again on each pass through this line and given to
        // rememberComposableLambda under a constant key. It receives the holders that the earlier
        // branches test, such as filterFlag, showAccountPicker, showSchedule, showNotice, loading
        // and showPinDialog.
        val content = rememberComposableLambda(
            1614203667,
            true,
            ChatListBody(
                promptsError, coroutineScope, navigationHandler, pendingAction, roomList, roomFilters, roomId,
                dismissed, inviteVisible, navState, mediaRepository, session2, profile, viewModel, introModel,
                filterFlag, showAccountPicker, inviteRepository, chatState, onboardingState, showSchedule,
                showNotice, pendingInvite, recoveryLoader, recoveryScreen, loading, pinnedBannerState,
                pinnedBannerFlag, pinResult, showPinDialog, pinnedBannerExtra, pinnedBannerLast,
            ),
        )
        // roomId and chatStateCount are plain values, so changing them requires a new
        // OnboardingContent instead of a state update.
        ChatListScreen(session2, accountApi, profile, roomId, chatStateCount, onSelect, content)
    }
}
