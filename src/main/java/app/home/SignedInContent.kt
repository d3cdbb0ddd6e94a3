package app.home

import androidx.activity.compose.BackHandler
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.SideEffect
import app.chat3.BringPeopleSheet
import app.chat3.BringPeopleStore
import app.chat3.ChatFilterState
import app.chat3.ChatScrollState
import app.chat3.LocalNewChat
import app.chat3.NewChatSources
import app.chat3.PinReminderController
import app.chat3.PinReminderDialog
import app.chat3.PromptsContent
import app.chat3.onSelectGroup
import app.chat3.onShowGroups
import app.media.ChatListOptions
import app.people.PeopleScreens
import app.people.PersonVerifications
import app.people.RoomListController
import app.people.decline
import app.room2.ChatListActions
import app.room2.GroupCreateScreen
import app.room2.GroupDetailsScreen
import app.room2.Person
import app.room2.cancelReadNotifications
import app.room2.refreshProfile
import app.room2.refreshUnreadCounts
import app.room2.syncRoomList
import app.room2.updateAppBadge
import app.settings2.PinVerifier
import app.settings2.SettingsPage
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.account.AppTabsModel
import app.account.inviteSignedInScreen
import app.account.newAccountScreen
import app.account.ConversationsViewModel
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.chat.SignupStart
import app.chat.ui2.PendingShareHost
import app.chat3.ChatListViewModel
import app.chat3.FilterRefreshJob
import app.chat3.InviteRepository
import app.chat3.PinnedBannerData
import app.chat3.RequestsScreen
import app.chat3.RoomListStore
import app.feature.settings.HandleViewModel
import app.matrix.AccountSession
import app.notifications.NotificationOpenEffect
import app.people.DeepLinks
import app.people.PersonProfile
import app.people.ProfileLinkOpen
import app.people.UserRepository
import app.settings2.showSettingsRoute
import app.verification.verificationStatus
import app.ui.LocalAppColors
import calvodex.PixPreviewHost
import chat.bipe.app.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The home of a signed-in account: the first commit's chat area (app.chat3.PromptsContent): the tabs
 * with the account's chats and groups from its room list and the chat list's prompts, above the bar
 * of tabs; a room opened from them, a person's verification request or the new-chat sheet shows in
 * their place.
 * [notice] is a message for the account, [progress] the start's progress in percent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignedInContent(
    account: AccountSession,
    tabs: ConversationsViewModel,
    api: AccountApi,
    notice: StateFlow<String?>,
    progress: Int,
    onSignOut: (String) -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val home = remember(tabs) { AppTabsModel(tabs, scope) }
    // The account's rooms, loaded from its sync service: its one store of the home's (disposed when the account goes).
    val chatList = remember(account) { tabs.getConversation(account) }
    val media = remember(account) { ProfileRepository(account.client) }
    val search = remember(chatList) { ChatListViewModel(account, chatList) }
    // A Pix preview opened from outside (MainActivity) shows in place of the home until it is sent or closed.
    if (PixPreviewHost(chatList, media)) return
    val message = notice.collectAsState().value
    // The room opened from a list stands in place of the tabs until back; its group menu opens the
    // room's details over it.
    val openRoom = rememberSaveable(account) { mutableStateOf<String?>(null) }
    val showDetails = rememberSaveable(account) { mutableStateOf(false) }
    val onOpenChat: (String) -> Unit = { roomId -> openRoom.value = roomId }
    val people = remember(account) { UserRepository(context, account, api, media, scope) }
    // A shop claim link that MainActivity kept is claimed here within its days; the chat it gives opens.
    // A link that MainActivity keeps while the home shows (onNewIntent) is claimed as it comes.
    val claimedChat = remember(account) { mutableStateOf<String?>(null) }
    val claimLinks = remember { mutableStateOf(0) }
    DisposableEffect(context) {
        val prefs = context.getSharedPreferences("bipe.shopClaim", 0)
        val onKept = android.content.SharedPreferences.OnSharedPreferenceChangeListener { kept, key ->
            if (key == "link" && kept.getString("link", null) != null) claimLinks.value++
        }
        prefs.registerOnSharedPreferenceChangeListener(onKept)
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(onKept) }
    }
    LaunchedEffect(account, claimLinks.value) { app.notifications.BipeActionsCoroutine(context, account, api, people, claimedChat)(null) }
    LaunchedEffect(claimedChat.value) { claimedChat.value?.let { claimedChat.value = null; onOpenChat(it) } }
    // Links opened from outside or from the invites sheet (DeepLinks) open their room or group here.
    app.intent.DeepLinkHost(account, api, people, onOpenChat)
    // The account's chat requests (room invites), kept up to date while the home shows.
    val requests = remember(account) { InviteRepository(context, account, api, scope, people) }
    LaunchedEffect(requests) { FilterRefreshJob(requests)(this) }
    // The account's pending recovery or deletion, asked of the account server once signed in.
    val alerts = remember(account) { app.recovery.RecoveryAlertStore(context, scope, account, api) }
    LaunchedEffect(alerts) { alerts.checkAlert() }
    // Once per account: groups without encryption notify only on mentions, poll starts with sound.
    LaunchedEffect(account) { app.room2.sessionStartTask(0, context, account) }
    // Once per account: this phone's entry goes to the account's drafts room, made here when the account has none
    // (DeviceSync); then the drafts manager follows that room (BipeSuspendTask kind 5), as it does once it makes it.
    LaunchedEffect(account) {
        app.room2.sessionStartTask(1, context, account)
        app.dalbera.model.BipeSuspendTask(5, context, account)()
    }
    // The session's encryption status, followed while the home shows.
    val encryption = remember(account) { app.verification.EncryptionStatusModel(account, scope, context) }
    // The encryption states are followed while the home shows, and its verification answers requests (SwitchFunction1 kind 24).
    DisposableEffect(encryption, effect = app.api.SwitchFunction1(24, encryption) as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult)
    // The settings (here and under the You tab) read it to offer verifying this device.
    val verificationStatus = remember(encryption) { encryption.verificationStatus(scope) }
    val showRequests = rememberSaveable(account) { mutableStateOf(false) }
    // A notification opened from outside (MainActivity) opens its room here once its account shows.
    NotificationOpenEffect(account, tabs, showDetails, showRequests, openRoom)
    // A person by their handle (null: nobody has it); the search's Find by username opens the direct chat with them.
    val profiles = remember(people) { app.room2.UserProfileLoader(context, people) }
    val findHandle: suspend (String) -> String? = { name -> profiles.loadUserProfile(name)?.userId }
    val onOpenPerson: (String) -> Unit = { userId -> scope.launch { runCatching { people.openDirectMessage(userId) }.onSuccess(onOpenChat) } }
    val onFindHandle: (String) -> Unit = { name ->
        scope.launch {
            runCatching { findHandle(name) }.onSuccess { userId -> if (userId == null) search.handleNotFound.value = name else onOpenPerson(userId) }
        }
    }
    // A person's profile, opened from their direct chat (a link event PersonProfile(userId, fromDm = true)), over the chat until closed.
    val profileOf = rememberSaveable(account) { mutableStateOf<String?>(null) }
    // A person that a link or another screen asks to open (DeepLinks; rooms and group links: DeepLinkHost): the
    // direct chat with them, or their profile from their direct chat.
    val link = DeepLinks.readOnlyLinkEvents.collectAsState().value
    LaunchedEffect(link) {
        when (link) {
            is PersonProfile -> if (link.fromDm) profileOf.value = link.userId else runCatching { people.openDirectMessage(link.userId) }.onSuccess(onOpenChat)
            is ProfileLinkOpen -> onFindHandle(link.handle)
            else -> return@LaunchedEffect
        }
        DeepLinks.linkEvents.compareAndSet(link, null)
    }
    // A room that the start asks the home to open (the inviter's chat after a sign-up).
    val requested = tabs.roomToOpen.value as? String
    LaunchedEffect(requested) { if (requested != null) { tabs.roomToOpen.value = null; onOpenChat(requested) } }
    // A share received from another app (MainActivity) shows in place of the home until sent or closed.
    if (PendingShareHost(chatList, media, onOpenChat)) return
    val showSettings = rememberSaveable(account) { mutableStateOf(false) }
    val showNewAccount = rememberSaveable(account) { mutableStateOf(false) }
    val handle = remember(account) { HandleViewModel(context, scope, account, api) }
    val remoteBanner = remember(account) { PinnedBannerData(context) }
    // The banner of the moment is fetched as the home shows (BackgroundTask's kind 23).
    LaunchedEffect(remoteBanner) { app.actions.BackgroundTask(remoteBanner, null, 23)(this) }
    // The phone's confirmation, due soon or past, is checked as the home shows (BackgroundTask's kind 21) and shown once as a notice.
    val phoneConfirm = remember(account) { app.settings2.PhoneConfirmStore(context, scope, account, api) }
    LaunchedEffect(phoneConfirm) { app.actions.BackgroundTask(phoneConfirm, null, 21)(this) }
    app.settings2.showDismissableDialog(phoneConfirm)
    // The chat area's prompts: the recovery reminder, the PIN reminder, the bring-people reminder (with its sheet).
    val recoveryReminder = remember(account) { app.recovery.RecoveryReminderStore(context, scope, account, api) }
    LaunchedEffect(recoveryReminder) { recoveryReminder.checkSnooze() }
    val recoverySetupVisible = remember(account) { mutableStateOf(false) }
    val recoveryKeyVisible = remember(account) { mutableStateOf(false) }
    // The photo prompt's "Choose a photo": the profile's editing, which the You tab's "Edit profile" opens.
    val profileEditVisible = remember(account) { mutableStateOf(false) }
    val pinReminder = remember(account) { PinReminderController(context, account.userId) }
    val pinReminderVisible = remember(account) { mutableStateOf(false) }
    val bringPeople = remember(account) { BringPeopleStore(context, account, api) }
    LaunchedEffect(bringPeople) { bringPeople.syncInvites() }
    val bringPeopleOpen = remember(account) { mutableStateOf(false) }
    val creatingGroup = rememberSaveable(account) { mutableStateOf(false) }
    // The chat area's list actions: a new group, the open group's details, the Groups tab, a room's details, and the
    // bring-people reminder's share (its sheet) and put-off.
    val groups = ChatListActions(
        { creatingGroup.value = true },
        { showDetails.value = true },
        { bringPeople.markSheetShown() },
        { openRoom.value = null; home.selectTab(AppTabsModel.Tab.GROUPS) },
        { bringPeopleOpen.value = true },
        { roomId -> openRoom.value = roomId; showDetails.value = true },
        { roomId -> openRoom.value = roomId; showDetails.value = true },
    )
    val pendingVerifications = remember(account) { PersonVerifications.of(account.userId) }
    // The home's navigation: back puts a person's verification request away, else closes the open room.
    val navigation = RoomListController(
        onOpenChat,
        { pendingVerifications.value.firstOrNull()?.let { scope.launch { people.decline(it) } } ?: run { openRoom.value = null } },
        onOpenPerson,
        { action -> DeepLinks.linkEvents.value = action },
        { openRoom.value = null; profileEditVisible.value = true },
        {},
        groups.onSelectGroup,
        groups.onShowGroups,
    )
    val options = ChatListOptions(
        home, handle, requests, remoteBanner, bringPeople, { bringPeopleOpen.value = true }, {}, { showRequests.value = true }, onFindHandle,
        { showNewAccount.value = true }, { showSettings.value = true },
    )
    val newChatVisible = remember(account) { mutableStateOf(false) }
    val menuVisible = remember(account) { mutableStateOf(false) }
    val profileVisible = remember(account) { mutableStateOf(false) }
    val showSheet = rememberSaveable(account) { mutableStateOf(false) }
    // The chat area: the new-chat sheet, a person's verification request, the open room, or the tabs with the chat list and its prompts.
    val chatArea = PromptsContent(
        showSheet, scope, rememberModalBottomSheetState(), openRoom, navigation, people, openRoom.value,
        rememberSaveable(account) { mutableStateOf("") }, rememberSaveable(account) { mutableStateOf("") }, chatList, encryption, account, media, tabs,
        options, newChatVisible, tabs.searchOpen, search, remember(account) { ChatFilterState() }, remember(account) { ChatScrollState() },
        menuVisible, profileVisible, pendingVerifications, recoveryReminder, recoveryReminder.state.collectAsState(), recoverySetupVisible,
        recoveryKeyVisible, pinReminder.showReminder.collectAsState(), pinReminder, pinReminderVisible, bringPeople.state.collectAsState(),
        remember { mutableStateOf(PROMPT_DELAY_MS) },
    )
    // The chat list's other ways in: the new chat's sheet, the settings as its menu, the You tab as the profile.
    if (newChatVisible.value) SideEffect { newChatVisible.value = false; showSheet.value = true }
    if (menuVisible.value) SideEffect { menuVisible.value = false; showSettings.value = true }
    if (profileVisible.value) SideEffect { profileVisible.value = false; home.selectTab(AppTabsModel.Tab.YOU) }
    // What the chat area opens over itself: the PIN reminder's check, the bring-people sheet, the encryption card's sheets.
    val overlays = @Composable {
        PinReminderDialog(pinReminder, pinReminderVisible, remember(account) { PinVerifier(account, api) })
        if (bringPeopleOpen.value) BringPeopleSheet(bringPeople, { bringPeopleOpen.value = false }, onOpenChat, onOpenPerson)
        app.verification.encryptionSheet(encryption)
    }
    val area = @Composable {
        androidx.compose.runtime.CompositionLocalProvider(
            app.verification.LocalVerificationStatus provides verificationStatus,
            LocalNewChat provides NewChatSources(media, profiles),
        ) { chatArea(groups) }
        overlays()
    }
    // The room opened from a list or from outside stands in place of the tabs until back (the chat area's room);
    // its group menu opens the room's details over it, a direct chat's header its partner's profile.
    val roomId = openRoom.value
    if (roomId != null) {
        // The account's rooms are synced, their counts, badge and read notifications brought up to date as a room opens.
        LaunchedEffect(account, roomId) {
            syncRoomList(context, account)
            account.refreshUnreadCounts()
            updateAppBadge(context, account)
            cancelReadNotifications(context, account)
            refreshProfile(context, account, api)
        }
        val partner = profileOf.value
        if (partner != null) {
            PeopleScreens.PersonProfileHost(people, partner, onOpenChat) { profileOf.value = null }
            return
        }
        if (showDetails.value) {
            BackHandler { showDetails.value = false }
            GroupDetailsScreen(account, media, roomId, { showDetails.value = false }) { showDetails.value = false; openRoom.value = null }
            return
        }
        area()
        return
    }
    // The settings, opened from the You tab, stand in place of the tabs until closed.
    if (showSettings.value) {
        BackHandler { showSettings.value = false }
        androidx.compose.runtime.CompositionLocalProvider(app.verification.LocalVerificationStatus provides verificationStatus) {
            showSettingsRoute(account, api, null, { showSettings.value = false }, { onSignOut(account.userId) }, onOpenChat, null, null, null, null)
        }
        return
    }
    // A settings page that a prompt opens (the account's recovery, the recovery key, the profile's editing), until back.
    val promptPage = when {
        recoverySetupVisible.value -> SettingsPage.Recovery to recoverySetupVisible
        recoveryKeyVisible.value -> SettingsPage.Backup to recoveryKeyVisible
        profileEditVisible.value -> SettingsPage.ProfileEdit to profileEditVisible
        else -> null
    }
    if (promptPage != null) {
        val close = { promptPage.second.value = false }
        androidx.compose.runtime.CompositionLocalProvider(app.verification.LocalVerificationStatus provides verificationStatus) {
            showSettingsRoute(account, api, null, close, { onSignOut(account.userId) }, onOpenChat, close, null, null) { _, _, open, _, _ ->
                LaunchedEffect(Unit) { open(promptPage.first) }
            }
        }
        return
    }
    // Who can message the account, opened from the requests list's footer, over the requests until closed.
    val showMessaging = rememberSaveable(account) { mutableStateOf(false) }
    if (showMessaging.value) {
        BackHandler { showMessaging.value = false }
        val model = remember(account) { app.settings2.AccountSettingsModel(context.applicationContext, scope, account, api) }
        // The server's choice is read as the settings route reads it (refreshStatus), to be the one marked.
        LaunchedEffect(model) { model.refreshStatus() }
        app.settings2.showMessagingSettings(model) { showMessaging.value = false }
        return
    }
    if (showRequests.value) {
        BackHandler { showRequests.value = false }
        RequestsScreen(requests, media, { showRequests.value = false }, { joined ->
            showRequests.value = false
            onOpenChat(joined)
        }) { showMessaging.value = true }
        return
    }
    // A new group, made from the Groups tab's row with people of the direct chats; it opens once made.
    if (creatingGroup.value) {
        val contacts = chatList.roomSummaries.collectAsState().value
            .mapNotNull { room -> room.peerUserId?.takeIf { room.isDirect }?.let { Person(it, room.name, room.avatarUrl, null) } }
        GroupCreateScreen(account, media, onBack = { creatingGroup.value = false }, onCreated = { roomId, message ->
            creatingGroup.value = false
            if (message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            onOpenChat(roomId)
        }, contacts)
        return
    }
    // Adding an account, opened from the account switcher, stands in place of the tabs until closed.
    // The invite code that a new account starts from (the invite screen's "new account").
    val newAccountInvite = rememberSaveable(account) { mutableStateOf<String?>(null) }
    if (showNewAccount.value) {
        newAccountScreen(home, account, api, { showNewAccount.value = false; newAccountInvite.value = null }, newAccountInvite.value?.let { SignupStart(null, it) })
        return
    }
    // An invite link opened while signed in (MainActivity keeps its code) shows the invite in place of the tabs until closed.
    val invite = tabs.manager.inviteCode.collectAsState().value
    if (invite != null) {
        val closeInvite = { tabs.manager.mutableInviteCode.value = null }
        inviteSignedInScreen(
            invite, account, api, ArrayList(tabs.manager.accounts.value.map { it.userId }), closeInvite,
            { closeInvite(); onOpenChat(it) },
            { closeInvite(); onFindHandle(it) },
            { code -> closeInvite(); newAccountInvite.value = code; showNewAccount.value = true },
        )
        return
    }
    // A recovery or deletion alert stands over the tabs until it is answered; its PIN check goes on to the settings.
    if (alerts.shown.collectAsState().value != null) {
        app.recovery.RecoveryAlertHost(alerts, { showSettings.value = true }, androidx.compose.runtime.currentComposer, 0)
        return
    }
    Column(Modifier.fillMaxSize()) {
        if (message != null) Text(message, Modifier.padding(16.dp), color = colors.inkSecondary)
        Box(Modifier.weight(1f)) { area() }
    }
}

/** How long the chat list waits before its prompt shows, so that it doesn't flash while the list loads. */
private const val PROMPT_DELAY_MS = 500
