package app.chat3

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.dalbera.ui.BringPeopleStep
import app.dalbera.ui.PromptKind
import app.feature.settings.HandleViewModel
import app.home.InviteBannerState
import app.prompt.PromptSlotStore
import app.requests.PendingRequests
import app.requests.PendingRequestsStore
import app.room2.GroupCreateScreen
import app.room2.Person
import app.settings2.PinVerifier
import app.timeline.SessionSuspendLambda
import app.ui.LocalAppColors
import chat.bipe.app.R
import chat.bipe.core.homePlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The chats tab of the home, as the first commit draws it (ChatListContent, over [chatList]'s rooms of
 * [tab]: direct chats on CONVERSAS, groups on GRUPOS, both when [withGroups], work mode's single list).
 * The header has the pending requests, the menu (the mural, the settings through [onOpenSettings]) and the
 * search ([onSearch]); then the banner of the moment, the filters, the favourites, the prompt (the PIN
 * reminder, a bring-people reminder), the requests ([onOpenRequests]) and group invites of [requests],
 * and the chats, as a list or as the mural, each with its actions; the archived chats behind a row. A
 * chat opens through [onOpenChat]; on GRUPOS a row opens the new-group screen. The update banner's
 * callbacks come from the shell when it checks for updates.
 */
@Composable
fun ChatListContent(
    chatList: RoomListStore,
    tab: JoinMode,
    media: ProfileRepository,
    handle: HandleViewModel,
    onSearch: () -> Unit,
    onOpenHandlePick: () -> Unit,
    onOpenChat: (String) -> Unit,
    requests: InviteRepository,
    remoteBanner: PinnedBannerData,
    onOpenRequests: () -> Unit,
    auth: Map<*, *>? = null,
    onDownloadUpdate: (() -> Unit)? = null,
    onDismissUpdate: ((String) -> Unit)? = null,
    onOpenLink: ((String) -> Unit)? = null,
    onOpenUser: ((String) -> Unit)? = null,
    onCancelUpdate: (() -> Unit)? = null,
    onShare: ((String) -> Unit)? = null,
    updateProgress: Int = 0,
    api: AccountApi? = null,
    onRetryUpdate: (() -> Unit)? = null,
    withGroups: Boolean = false,
    onOpenSettings: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val session = chatList.session
    val userId = session.userId
    val creatingGroup = remember { mutableStateOf(false) }
    if (creatingGroup.value) {
        val contacts = chatList.roomSummaries.collectAsState().value
            .mapNotNull { room -> room.peerUserId?.takeIf { room.isDirect }?.let { Person(it, room.name, room.avatarUrl, null) } }
        GroupCreateScreen(session, media, onBack = { creatingGroup.value = false }, onCreated = { roomId, message ->
            creatingGroup.value = false
            if (message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            onOpenChat(roomId)
        }, contacts)
        return
    }
    val status = chatList.listStatus.collectAsState().value
    val summaries = chatList.roomSummaries.collectAsState().value
    val archived = chatList.roomStateHolder.chats.collectAsState().value
    // New activity from someone else brings an archived chat back (the archive follows the list).
    LaunchedEffect(summaries) { chatList.roomStateHolder.updateChats(summaries) }
    val pendingRequests = requests.pendingInvites.collectAsState()
    LaunchedEffect(pendingRequests.value, userId) { PendingRequestsStore.state.value = PendingRequests(userId, pendingRequests.value) }
    val groupInvites = requests.pending.collectAsState()
    val favouritesOrder = chatList.favouritesOrder.collectAsState()
    val filter = rememberSaveable(tab) { mutableStateOf<Any?>(ChatListFilter.ALL) }
    val showArchived = rememberSaveable(tab) { mutableStateOf(false) }
    val muralShown = rememberSaveable(tab) { mutableStateOf(false) }
    val tabChats = summaries.filter { withGroups || (if (it.isDirect) JoinMode.CONVERSAS else JoinMode.GRUPOS) == tab }
    val conversations = remember { mutableStateOf<List<ChatItem>>(emptyList()) }
    conversations.value = tabChats
    val isLoading = remember { mutableStateOf(true) }
    isLoading.value = status == LoadStatus.LOADING
    // The mural's plan: the core ranks the tab's chats into its tiers.
    val plan = remember(tabChats) { runCatching { homePlan(tabChats.map { it.toHomeChat() }).map { it.toTile() } }.getOrDefault(emptyList()) }
    val prompts = remember(session) {
        PromptState(PinReminderController(context, userId), api?.let { BringPeopleStore(context, session, it) }, api?.let { PinVerifier(session, it) })
    }
    val bringPeopleOpen = remember { mutableStateOf(false) }
    val actions = remember(session) { PromptActions({ bringPeopleOpen.value = true }, { link -> onShare?.invoke(link) ?: shareText(context, link) }) }
    val pinReminder = prompts.pinReminder.showReminder.collectAsState()
    val bringPeopleState = prompts.bringPeople?.state?.collectAsState()
    LaunchedEffect(prompts) { prompts.bringPeople?.syncInvites() }
    val promptSlots = remember(session) { PromptSlotStore(context, userId) }
    val eligiblePrompts = buildSet {
        if (pinReminder.value) add(PromptKind.PIN_REMINDER)
        if (bringPeopleState?.value?.reminder != null) add(PromptKind.BRING_PEOPLE_REMINDER)
    }
    val activePrompt = remember(eligiblePrompts) { promptSlots.pickPrompt(eligiblePrompts, System.currentTimeMillis()) }
    val donePrefs = remember(userId) { context.getSharedPreferences("bipe_bring_people", 0) }
    val doneSet = remember(userId) {
        mutableStateOf(BringPeopleStep.entries.filter { donePrefs.getBoolean("done_${it.name}_$userId", false) }.toSet())
    }
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    val archiveTarget = remember { mutableStateOf<String?>(null) }
    val muralMenu = remember { mutableStateOf<Any?>(null) }
    val content = ChatListContent(
        chatList, null, remember { mutableStateOf(InviteBannerState.SHOWN) }, null, remoteBanner, context, onOpenChat, tab,
        colors, { onOpenRequests() }, { onOpenSettings?.invoke() }, { muralShown.value = !muralShown.value }, onSearch, isLoading,
        conversations, remember { mutableStateOf(emptyMap<String, Any?>()) }, doneSet, handle.uiState.collectAsState(), emptyMap(), status,
        true, remember { mutableStateOf(false) }, rememberLazyListState(), archived.keys.toList(), media, groupInvites,
        { filter.value = it }, { pendingAction.value = it }, { room -> (room as? ChatSummary)?.let { scope.launch { requests.runRoomAction(it.roomId) { leave() } } } },
        archiveTarget, handle, onOpenHandlePick, { creatingGroup.value = true },
        { step -> (step as? BringPeopleStep)?.let { doneSet.value += it; donePrefs.edit().putBoolean("done_${it.name}_$userId", true).apply() } },
        scope, userId, pendingAction, favouritesOrder, pendingRequests, filter, 8,
        { onDownloadUpdate?.invoke() }, SortOrder.RECENT, ArrayList(tabChats), muralShown.value, showArchived.value, ArrayList(plan),
        ArrayList(listOf(prompts, actions, promptSlots, activePrompt, requests)),
        ArrayList(listOf(showArchived, muralShown, bringPeopleOpen, remember { mutableStateOf(false) }, remember { mutableIntStateOf(0) })), muralMenu,
    )
    Box(Modifier.fillMaxSize().testTag("chat-list")) { content() }
    if (bringPeopleOpen.value) prompts.bringPeople?.let { BringPeopleSheet(it, { bringPeopleOpen.value = false }, onOpenChat) { user -> onOpenUser?.invoke(user) } }
    (pendingAction.value as? ChatSummary)?.let { room ->
        val close = { pendingAction.value = null }
        val archivedIds = remember(archived) { mutableStateOf(archived.keys) }
        val commands = createChatCommands(
            favouritesOrder.value, remember { mutableIntStateOf(0) }, archivedIds, chatList,
            { close(); scope.launch { requests.runRoomAction(it.roomId) { leave() } } },
            { close(); chatList.roomStateHolder.handleEvent(it, it.roomId !in archived) },
            { close(); scope.launch { setMuted(chatList, it) } }, remember { mutableStateOf(emptyMap()) }, room,
        )
        ChatActionsDialog(room, commands, archivedIds.value, close)
    }
}

/** A chat row's name (with the official mark of the news room and the news accounts' chats, and the mark of a muted chat) and last message. */
@Composable
internal fun androidx.compose.foundation.layout.RowScope.ChatRowText(room: ChatSummary) {
    val colors = LocalAppColors.current
    Column(Modifier.weight(1f)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(room.name, Modifier.weight(1f, fill = false), color = colors.inkPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (room.isNewsLike) support.ServiceHelper.OfficialBadge()
            if (room.isMuted) Text(stringResource(R.string.bipe_app_notify_mute), Modifier.testTag("muted-mark"), color = colors.inkSecondary, style = MaterialTheme.typography.labelSmall)
        }
        room.lastMessage?.let {
            Text(it, color = colors.inkSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** One chat row: the room's avatar, its name and last message, and the unread count when there is one. */
@Composable
fun renderChatItem(room: ChatSummary, actions: ProfileRepository, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val sizePx = with(LocalDensity.current) { 44.dp.roundToPx() }
    val avatar = produceState<ImageBitmap?>(null, room.avatarUrl) {
        value = room.avatarUrl?.let { runCatching { actions.fetchThumbnail(sizePx, it) }.getOrNull() }
    }.value
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clip(CircleShape).background(colors.accentWash), contentAlignment = Alignment.Center) {
            if (avatar != null) {
                Image(avatar, contentDescription = null, modifier = Modifier.fillMaxSize())
            } else {
                Text(room.name.take(1).uppercase(), color = colors.accentInk)
            }
        }
        ChatRowText(room)
        if (room.hasUnread) {
            Box(Modifier.clip(CircleShape).background(colors.accentFill).padding(horizontal = 7.dp, vertical = 2.dp)) {
                Text(if (room.unreadCount > 0) room.unreadCount.toString() else "", color = colors.inkOnAccent, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Makes the invite of the bring-people slot [index] for [name] in [scope] and shares its link with its
 * expiry day; the slot's name field ([state]) empties once it is shared (SessionSuspendLambda case 1).
 */
@Suppress("UNCHECKED_CAST")
fun launchShowEffect(scope: CoroutineScope, store: BringPeopleStore, context: Context, state: MutableState<String>, index: Int, name: String) {
    scope.launch(block = SessionSuspendLambda(store, index, name, context, state as MutableState<String?>, null) as suspend CoroutineScope.() -> Unit)
}
