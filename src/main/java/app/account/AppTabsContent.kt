package app.account

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import app.people.ScreenItemsContent
import app.people.ScreenLambda
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.chat3.ChatListContent
import app.chat3.ChatListViewModel
import app.chat3.ChatSummary
import app.chat3.InviteRepository
import app.chat3.JoinMode
import app.chat3.PinnedBannerData
import app.chat3.RoomListStore
import app.chat3.SearchState
import app.chat3.renderChatItem
import app.dalbera.ui.BipeColors
import app.feature.settings.HandleViewModel
import app.matrix.AccountSession
import app.matrix.SignupOutcome
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.actions.BackgroundTask

/**
 * The selected tab's content (the search over them while [searchOpen]): the account's chats and
 * groups from [chatList] (the groups among the chats in work mode), the You tab with the invites and the settings, the business's tools
 * (app.agenda.BusinessScreen) on the work tab. Back goes through [onBack].
 */
@Composable
fun AppTabsContent(
    tabs: AppTabsModel,
    chatList: RoomListStore,
    media: ProfileRepository,
    handle: HandleViewModel,
    onBack: () -> Unit,
    onOpenHandlePick: () -> Unit,
    onOpenChat: (String) -> Unit,
    requests: InviteRepository,
    remoteBanner: PinnedBannerData,
    onOpenRequests: () -> Unit,
    auth: Map<*, *>?,
    onDownloadUpdate: (() -> Unit)?,
    onDismissUpdate: ((String) -> Unit)?,
    onOpenLink: ((String) -> Unit)?,
    onOpenUser: ((String) -> Unit)?,
    onCancelUpdate: (() -> Unit)?,
    onShare: ((String) -> Unit)?,
    updateProgress: Int,
    onRetryUpdate: (() -> Unit)?,
    onOpenSettings: (() -> Unit)?,
    session: AccountSession,
    onNewAccount: () -> Unit,
    searchOpen: MutableState<Boolean>,
    search: ChatListViewModel,
    onFindHandle: (String) -> Unit,
    onSearchAction: ((String, String) -> Unit)?,
    state: State<AppTabsModel.State>,
) {
    val colors = LocalAppColors.current
    val searchScope = rememberCoroutineScope()
    BackHandler(enabled = searchOpen.value || state.value.selected != AppTabsModel.Tab.CHATS, onBack = onBack)
    if (searchOpen.value) {
        searchTab(search, media, onOpenChat, onFindHandle, onSearchAction)
        return
    }
    when (state.value.selected) {
        AppTabsModel.Tab.CHATS, AppTabsModel.Tab.GROUPS -> ChatListContent(
            chatList, if (state.value.selected == AppTabsModel.Tab.GROUPS) JoinMode.GRUPOS else JoinMode.CONVERSAS, media, handle,
            { searchScope.launch { BackgroundTask(tabs.sections, null, 18)(this) } }, onOpenHandlePick, onOpenChat, requests, remoteBanner, onOpenRequests, auth, onDownloadUpdate,
            onDismissUpdate, onOpenLink, onOpenUser, onCancelUpdate, onShare, updateProgress, app.ui.text.LocalAccountApi.current, onRetryUpdate,
            state.value.isWorkMode && state.value.selected == AppTabsModel.Tab.CHATS, onOpenSettings,
        )
        AppTabsModel.Tab.YOU -> {
            // The first commit's You screen (ProfileHeader) is the root of the settings route; its name row
            // opens the invites and the year recap, its profile card the profile, where the name changes.
            val api = app.ui.text.LocalAccountApi.current ?: return
            val scope = rememberCoroutineScope()
            val profiles = remember(session) { app.profiles.ProfileController(session, api, scope).also { it.refresh() } }
            val trust = remember(session) { app.chat2.VerificationViewModel(scope, session, api) }
            val bookings = remember(session) { mutableStateOf<app.chat2.BipeBookingsViewModel?>(app.chat2.BipeBookingsViewModel(session, api, scope, onOpenChat)) }
            val recapOpen = remember { mutableStateOf(false) }
            val invitesOpen = remember { mutableStateOf(false) }
            val me = profiles.profile.collectAsState().value
            // The account's own photo is the homeserver's, which the profile form draws: read each time the You screen shows.
            val avatar = remember(session) { mutableStateOf<String?>(null) }
            val summary = me?.let { AccountSummary(session.userId, it.name, it.handle, avatar.value, true, false, state.value.isWorkMode, null, null, null, true) }
            LaunchedEffect(summary) { trust.setProfile(summary) }
            // A name saved here is the tab bar's mark and the switcher's name from now on.
            LaunchedEffect(me?.name) { me?.name?.takeIf { it.isNotBlank() }?.let { name -> tabs.names.value += session.userId to name } }
            val trustState = trust.uiStateFlow.collectAsState()
            if (recapOpen.value) return app.chat2.YearRecapScreen(session, chatList) { recapOpen.value = false }
            if (invitesOpen.value) Dialog({ invitesOpen.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
                app.invites2.InviteSheet(session = session, api = api, media = media, onDismiss = { invitesOpen.value = false })
            }
            // The route's embedded page is the business claim, which the trust card's company steps open; a change to the claim reloads the card.
            app.settings2.showSettingsRoute(session, api, null, onBack, { tabs.services.logoutUser(session.userId) }, onOpenChat, null, profiles, { back ->
                app.chat2.BusinessClaimScreen(session, api, { trust.setProfile(null); trust.setProfile(summary) }, back)
            }) { model, openGroup, open, _, replace ->
                LaunchedEffect(Unit) { avatar.value = runCatching { session.client.avatarUrl() }.getOrNull() }
                val header = app.chat2.ProfileHeader(
                    summary, media, session, tabs.sections, trustState, me?.name.orEmpty(), { openGroup(app.dalbera.ui.SettingsGroup.ACCOUNT) },
                    bookings, { open(app.settings2.SettingsPage.AccountDetails) }, recapOpen,
                )
                header(model, openGroup, open, { invitesOpen.value = true }, replace)
            }
        }
        AppTabsModel.Tab.WORK -> app.agenda.BusinessScreen(chatList, onOpenChat)
    }
}

/** The active account's mark in the tab bar: the first letter of its name in a circle. */
@Composable
fun ActiveAccountIcon(active: AppTabsModel.Account, tabs: AppTabsModel, media: ProfileRepository) {
    AccountInitial(accountName(active.session, tabs))
}

/** The account's display name, read at the homeserver and kept in [tabs] with the one saved since; its user id while none is known. */
@Composable
private fun accountName(session: AccountSession, tabs: AppTabsModel): String {
    LaunchedEffect(session) {
        runCatching { session.client.displayName() }.getOrNull()?.takeIf { it.isNotBlank() }?.let { name -> tabs.names.value += session.userId to name }
    }
    return tabs.names.collectAsState().value[session.userId] ?: session.userId
}

@Composable
private fun AccountInitial(name: String) {
    val colors = LocalAppColors.current
    Box(Modifier.size(32.dp).background(colors.accentFill, CircleShape), contentAlignment = Alignment.Center) {
        Text(name.removePrefix("@").take(1).uppercase(), color = colors.inkOnAccent)
    }
}

/** The switcher's rows: each signed-in account, and adding one while the account limit allows it. */
@Composable
fun ColumnScope.AccountSwitcherMenu(
    tabs: AppTabsModel,
    onNewAccount: () -> Unit,
    state: State<AppTabsModel.State>,
    view: View,
    fallbackMedia: ProfileRepository,
) {
    for (entry in state.value.accounts) {
        val name = accountName(entry.session, tabs)
        DropdownMenuItem(
            text = { Text(name) },
            leadingIcon = { AccountInitial(name) },
            onClick = {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                tabs.switchAccount(entry.session.userId)
            },
        )
    }
    if (state.value.canAddAccount) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.bipe_account_add)) },
            onClick = {
                tabs.dismissAccountSwitcher()
                onNewAccount()
            },
            modifier = Modifier.testTag("account-add"),
        )
    }
}

/** The search field and what it finds: a person by @handle, and the account's chats by name. */
@Composable
fun SearchTabContent(
    model: ChatListViewModel,
    colors: BipeColors,
    focusRequester: FocusRequester,
    media: ProfileRepository,
    onOpenChat: (String) -> Unit,
    onFindHandle: (String) -> Unit,
    onSearchAction: ((String, String) -> Unit)?,
    state: State<SearchState>,
) {
    val query = state.value.query
    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(
            query,
            model::updateQuery,
            Modifier.fillMaxWidth().padding(16.dp).focusRequester(focusRequester).testTag("search-input"),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.bipe_search)) },
        )
        val handle = query.trim().removePrefix("@")
        val results = state.value.results.filterIsInstance<ChatSummary>()
        val notFound = model.handleNotFound.collectAsState().value
        LazyColumn(Modifier.fillMaxSize()) {
            if (query.trim().startsWith("@") && handle.isNotEmpty()) {
                item(key = "find-handle") {
                    Text(
                        stringResource(R.string.bipe_app_search_find_handle) + " @" + handle,
                        Modifier.fillMaxWidth().clickable { onFindHandle(handle) }.padding(16.dp),
                        color = colors.accentInk,
                    )
                }
                // Nobody has the handle looked for: the first commit's label says so (ComposableLabelLambda kind 3).
                if (notFound == handle) {
                    item(key = "handle-not-found") { app.agenda.ComposableLabelLambda(colors, handle, 3)(this) }
                }
            }
            if (query.isNotBlank() && results.isEmpty()) {
                // The first commit's line for a search that finds nothing (ScreenItemsContent's last kind).
                item(key = "none") { ScreenItemsContent(rememberUpdatedState(query), colors, 11)(this, currentComposer, 0) }
            }
            items(results, key = { it.roomId }) { room -> renderChatItem(room, media) { onOpenChat(room.roomId) } }
        }
    }
}

/** A new account made from an invite while signed in: the manager records it and makes it active. */
fun completeInviteJoin(joined: AccountSession, outcome: SignupOutcome, onClose: () -> Unit, tabs: AppTabsModel) {
    tabs.services.recordInviteOutcome(joined, outcome)
    onClose()
}

/** Leaving the invite's sign-up closes the add-account flow. */
fun finishInviteJoin(onClose: () -> Unit) {
    onClose()
}

/**
 * An invite opened while signed in: who sent it, their direct chat when there is one, or a new account from it.
 * The content is the first commit's ScreenLambda kind 5, which takes these parameters as its captures.
 */
@Composable
internal fun InviteSignedInContent(
    openProfile: (String) -> Unit,
    newAccount: (String) -> Unit,
    model: InviteResolver,
    scope: CoroutineScope,
    state: State<InviterState>,
    openChat: (String) -> Unit,
) {
    LaunchedEffect(model) {
        model.findDmRoomId()?.let { model.openedChats.emit(it) }
    }
    Column(Modifier.padding(16.dp), Arrangement.spacedBy(12.dp)) {
        ScreenLambda(openProfile, newAccount, model, scope, state, openChat, 5)(this, currentComposer, 0)
    }
}
