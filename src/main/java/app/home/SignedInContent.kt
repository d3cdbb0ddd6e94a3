package app.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.account.AppTabsModel
import app.account.appTabs
import app.account.inviteSignedInScreen
import app.account.newAccountScreen
import app.account.ConversationsViewModel
import app.api.model.AccountApi
import app.api.model.fetchHandle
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
import app.room2.RoomScreen
import app.settings2.showSettingsRoute
import app.verification.verificationStatus
import app.ui.LocalAppColors
import calvodex.PixPreviewHost
import chat.bipe.app.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The home of a signed-in account: the content of the tab that the home's tabs select (the
 * account's chats and groups from its room list), above the bar of tabs; a room opened from them
 * shows in their place.
 * [notice] is a message for the account, [progress] the start's progress in percent.
 */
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
    // A handle typed in the search opens the direct chat with the person who holds it.
    val onFindHandle: (String) -> Unit = { name ->
        scope.launch {
            runCatching {
                val userId = AccountApi.retryPolicy.runWithAccessToken(account.authTokenManager) { api.fetchHandle(name, it) }.userId
                people.openDirectMessage(userId)
            }.onSuccess(onOpenChat).onFailure { if ((it as? app.api.model.BipeException)?.statusCode == 404) search.handleNotFound.value = name }
        }
    }
    // A person that a link or another screen asks to open (DeepLinks; rooms and group links: DeepLinkHost): the
    // direct chat with them.
    val link = DeepLinks.readOnlyLinkEvents.collectAsState().value
    LaunchedEffect(link) {
        when (link) {
            is PersonProfile -> runCatching { people.openDirectMessage(link.userId) }.onSuccess(onOpenChat)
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
    val roomId = openRoom.value
    if (roomId != null) {
        // The first commit's room host: the room, its details, the files picked for it and the rooms it links to.
        key(roomId) { RoomScreen(account, api, media, roomId, 0, onOpenChat) { openRoom.value = null } }
        return
    }
    // The settings, opened from the You tab, stand in place of the tabs until closed.
    val showSettings = rememberSaveable(account) { mutableStateOf(false) }
    if (showSettings.value) {
        BackHandler { showSettings.value = false }
        androidx.compose.runtime.CompositionLocalProvider(app.verification.LocalVerificationStatus provides verificationStatus) {
            showSettingsRoute(account, api, null, { showSettings.value = false }, { onSignOut(account.userId) }, onOpenChat, null, null, null, null)
        }
        return
    }
    // Who can message the account, opened from the requests list's footer, over the requests until closed.
    val showMessaging = rememberSaveable(account) { mutableStateOf(false) }
    if (showMessaging.value) {
        BackHandler { showMessaging.value = false }
        val model = remember(account) { app.settings2.AccountSettingsModel(context.applicationContext, scope, account, api) }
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
    // Adding an account, opened from the account switcher, stands in place of the tabs until closed.
    val showNewAccount = rememberSaveable(account) { mutableStateOf(false) }
    // The invite code that a new account starts from (the invite screen's "new account").
    val newAccountInvite = rememberSaveable(account) { mutableStateOf<String?>(null) }
    if (showNewAccount.value) {
        newAccountScreen(home, account, api, { showNewAccount.value = false; newAccountInvite.value = null }, newAccountInvite.value?.let { SignupStart(null, it) })
        return
    }
    val handle = remember(account) { HandleViewModel(context, scope, account, api) }
    val remoteBanner = remember(account) { PinnedBannerData(context) }
    // The banner of the moment is fetched as the home shows (BackgroundTask's kind 23).
    LaunchedEffect(remoteBanner) { app.actions.BackgroundTask(remoteBanner, null, 23)(this) }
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
    // The sheet that the encryption card opens.
    app.verification.encryptionSheet(encryption)
    Column(Modifier.fillMaxSize().testTag("signed-in")) {
        if (message != null) Text(message, Modifier.padding(16.dp), color = colors.inkSecondary)
        // The encryption card while this session waits to be verified and has a way to be.
        val unverified = app.verification.EncryptionStatusModel.shouldShowBanner(
            encryption.verification.collectAsState().value, encryption.recoveryState.collectAsState().value,
            encryption.hasDevicesToVerify.collectAsState().value, encryption.isVerifying.collectAsState().value,
        )
        if (unverified && !encryption.bannerDismissed.collectAsState().value) app.verification.historyContent(encryption)
        Box(Modifier.weight(1f)) {
            androidx.compose.runtime.CompositionLocalProvider(app.verification.LocalVerificationStatus provides verificationStatus) {
            appTabs(
                home, chatList, media, handle, {}, onOpenChat, { showNewAccount.value = true }, requests, search, remoteBanner,
                { showRequests.value = true }, onFindHandle, null, null, null, null, null, null, null, 0, null, null,
                { showSettings.value = true },
            )
            }
        }
    }
}
