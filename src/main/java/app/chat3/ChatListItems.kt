package app.chat3

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.agenda.ChatState
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.banner.BannerScheduler
import app.dalbera.ui.BannerLabels
import app.dalbera.ui.BannerType
import app.dalbera.ui.BipeColors
import app.dalbera.ui.BipeHomeTile
import app.dalbera.ui.BringPeopleStep
import app.dalbera.ui.PromptKind
import app.download.DownloadTask
import app.feature.settings.HandleState
import app.feature.settings.HandleViewModel
import app.notifications.CheckupBanner
import app.notifications.NotificationCheckupScreen
import app.prompt.PromptSlotStore
import app.room2.GroupActionRow
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import banner.BannerAction
import banner.InfoBanner
import chat.bipe.app.R
import chat.bipe.core.HomeChat
import chat.bipe.core.HomeChatKind
import chat.bipe.core.HomeTile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What opens a chat of the list: its room id. */
typealias ChatNavigator = (String) -> Unit

/** A chat as the chat list holds it. */
typealias ChatItem = ChatSummary

/** A chat as the list's rows (RoomListItemRenderer) name it. */
typealias RoomSummary = ChatSummary

/** The order of the chat list's rows: by latest activity, as the room list gives them. */
enum class SortOrder { RECENT }

/** The chat list's filters, above its rows. */
enum class ChatListFilter(val label: Int) {
    ALL(R.string.bipe_chat_filter_all),
    UNREAD(R.string.bipe_chat_filter_unread),
    FAVOURITES(R.string.bipe_stickers_favourites),
}

/** The handle's state as the chat list's banners read it. */
internal val HandleState.handle: String? get() = currentHandle
internal val HandleState.isLoaded: Boolean get() = loaded
internal val HandleState.isSkipped: Boolean get() = promptDismissed
internal val HandleState.canClaimHandle: Boolean get() = slotAllows

/** The chat area's prompts (app.chat3.PromptsContent), in its order: the prompt slot shows one of them. */
class PromptState(val prompts: Map<app.prompts.PromptType, @Composable () -> Unit>)

/** What the prompts open: the bring-people sheet, and the share of a link. */
class PromptActions(val onOpenBringPeople: () -> Unit, val onShare: (String) -> Unit)

/** The pending requests' mark in the chat list's header. */
@Composable
fun PendingRequestsIcon() {
    Icon(painterResource(R.drawable.phosphor_user_plus), stringResource(R.string.bipe_chat_pending_requests), tint = LocalAppColors.current.accentInk)
}

/** The chat list header's action: the search. */
@Composable
fun HeaderActionIcon(colors: BipeColors) {
    Icon(painterResource(R.drawable.phosphor_magnifying_glass), stringResource(R.string.bipe_search), Modifier.testTag("open-search"), tint = colors.inkPrimary)
}

/** The chat list's full-screen dialog: the notification checkup, closed through [open]. */
@Composable
fun ChatListDialogContent(session: ChatListModel, open: MutableState<Boolean>) {
    NotificationCheckupScreen(session.session.userId) { open.value = false }
}

/** The core's view of a chat, for the mural's plan. */
internal fun ChatSummary.toHomeChat() = HomeChat(
    roomId, if (isDirect) HomeChatKind.PERSON else HomeChatKind.GROUP, false, isNewsLike, isFavourite, isMuted, mentionCount > 0,
    unreadCount.toLong(), lastFromOther, lastActivity?.let { (System.currentTimeMillis() - it) / 60_000L }, messagesPerWeek.toLong(), false, null, false,
)

internal fun HomeTile.toTile() = BipeHomeTile(id, scorePercent, tier?.toInt(), reason)

/** Shares [text] through the system's share sheet. */
internal fun shareText(context: Context, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Mutes [room], or gives it back its default notifications. */
internal fun setMuted(store: RoomListStore, room: ChatSummary) = store.setMuted(room.roomId, !room.isMuted)

/** The commands of the chat list's rows, as the first commit names them. */
typealias ChatRowCommands = ChatCommands

/**
 * The actions of [room]'s row: read or unread and favourite through ToggleRoomAction, archive
 * ([onMoveOut]; [teamSwitches] holds the archived ones), mute ([onMute]), leave ([onTeamSwitch]),
 * and, for a favourite, moving it up or down in the favourites' order ([members]).
 */
fun createChatCommands(
    members: List<String>,
    chatNameStats: State<Int>,
    teamSwitches: State<Set<String>>,
    viewModel: ChatListModel,
    onTeamSwitch: (ChatSummary) -> Unit,
    onMoveOut: (ChatSummary) -> Unit,
    onMute: (ChatSummary) -> Unit,
    onArchiveSwipe: MutableState<Map<String, String>>,
    room: ChatSummary,
): ChatCommands {
    val index = members.indexOf(room.roomId)
    fun move(by: Int): (() -> Unit)? = if (index < 0 || index + by !in members.indices) null else {
        { viewModel.scope.launchSave(viewModel, members.toMutableList().apply { add(index + by, removeAt(index)) }) }
    }
    return ChatCommands(
        ToggleRoomAction(viewModel, room, 0), { onMoveOut(room) }, { onMute(room) }, ToggleRoomAction(viewModel, room, 1),
        // A swipe archives the chat, and keeps its name to tell what went ([chatNameStats] counts them).
        if (room.roomId in teamSwitches.value) null else { { onArchiveSwipe.value += room.roomId to room.name; onMoveOut(room) } },
        move(-1), move(1), { onTeamSwitch(room) }, room.isNewsLike,
    )
}

private fun CoroutineScope.launchSave(store: RoomListStore, order: List<String>) {
    launch { store.saveFavouritesOrder(order) }
}

/**
 * The commands of a mural card (CommandsReference): [pinnedState] holds the favourites, [readState]
 * the archived chats; [onRowAction] leaves the chat, [onRowLongClick] archives it or brings it back.
 */
fun commands(
    rooms: List<ChatSummary>,
    pinnedState: State<Set<String>>,
    readState: State<Set<String>>,
    listModel: ChatListModel,
    onRowClick: (ChatSummary) -> Unit,
    onRowLongClick: (ChatSummary) -> Unit,
    onRowAction: (ChatSummary) -> Unit,
    expandedState: MutableState<Set<String>>,
    summary: ChatSummary,
): ChatRowCommands = createChatCommands(
    listModel.favouritesOrder.value.filter { it in pinnedState.value }, mutableStateOf(rooms.size), readState, listModel, onRowAction, onRowLongClick,
    { listModel.scope.launchMute(listModel, it) }, mutableStateOf(expandedState.value.associateWith { summary.name }), summary,
)

private fun CoroutineScope.launchMute(store: RoomListStore, room: ChatSummary) {
    launch { setMuted(store, room) }
}

/** The menu of a chat's actions, from its [commands]. */
@Composable
fun ChatCommandsMenu(room: ChatSummary, commands: ChatCommands, archived: Boolean, expanded: Boolean, onDismiss: () -> Unit) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        for ((label, action) in chatActions(room, commands, archived)) {
            DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = { onDismiss(); action() })
        }
    }
}

private fun chatActions(room: ChatSummary, commands: ChatCommands, archived: Boolean): List<Pair<Int, () -> Unit>> = buildList {
    if (room.hasUnread) add(R.string.bipe_app_notification_mark_read to commands.onEdit)
    add((if (room.isFavourite) R.string.bipe_chat_action_unfavourite else R.string.bipe_chat_action_favourite) to commands.onPin)
    commands.firstExtraAction?.let { add(R.string.bipe_chat_action_up to it) }
    commands.secondExtraAction?.let { add(R.string.bipe_chat_action_down to it) }
    if (!commands.restricted) add((if (room.isMuted) R.string.bipe_chat_action_unmute else R.string.bipe_chat_action_mute) to commands.onShare)
    add((if (archived) R.string.bipe_chat_action_unarchive else R.string.bipe_chat_action_archive) to commands.onDelete)
    commands.thirdExtraAction?.let { add(R.string.bipe_chat_action_leave to it) }
}

/** A chat's actions as a dialog (a long press on the favourites or the mural). */
@Composable
fun ChatActionsDialog(room: ChatSummary, commands: ChatCommands, archived: Set<String>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.bipe_app_close)) } },
        title = { Text(room.name) },
        text = {
            Column {
                for ((label, action) in chatActions(room, commands, room.roomId in archived)) {
                    Text(stringResource(label), Modifier.fillMaxWidth().combinedClickableRow { onDismiss(); action() }.padding(vertical = 10.dp))
                }
            }
        },
    )
}

@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.combinedClickableRow(onClick: () -> Unit) = combinedClickable(onClick = onClick)

/**
 * A chat's row (RoomListItemRenderer): the first commit's chat row card, people.ScreenLambda's last kind (avatar,
 * name and last message, the unread mark; a tap runs [open], a long press opens the menu of its [commands]).
 */
@Composable
fun ArchiveButton(room: ChatSummary, media: ProfileRepository, userId: String, commands: ChatCommands, open: () -> Unit) {
    val colors = LocalAppColors.current
    val menu = remember { mutableStateOf(false) }
    Row { app.people.ScreenLambda(colors, room, media, menu, open, commands)(this, androidx.compose.runtime.currentComposer, 0) }
}

@Composable
internal fun UnreadMark(room: ChatSummary) {
    val colors = LocalAppColors.current
    Text(
        if (room.unreadCount > 0) room.unreadCount.toString() else "•",
        Modifier.testTag("unread-mark"),
        color = colors.accentInk,
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * The chat list's rows, under its header: the banner that [bannerScheduler] picked, the filters, the
 * new group on GRUPOS, then [MuralListContent] (favourites, the prompt, requests and invites, the
 * mural or the chats, the archive). The states and stores are the ones the screen keeps (ChatListContent).
 */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.chatListItems(
    excludedItems: List<Any?>, activeBanner: BannerType?, useTouchOverlay: Boolean, tab: JoinMode, maxVisible: Int, sortOrder: SortOrder,
    recentItems: ArrayList<Any?>, showHeader: Boolean, loadStatus: LoadStatus, compact: Boolean, groups: List<Any?>, extraItems: ArrayList<Any?>,
    actionHandler: ProfileRepository, session: ChatListModel, onItemClick: (Any?) -> Unit, pendingItems: ArrayList<Any?>,
    contactsByJid: State<Map<String, Any?>>, selection: State<Any?>, onSelect: (Any?) -> Unit, onLongPress: (Any?) -> Unit, onLeave: (Any?) -> Unit,
    searchQuery: MutableState<String?>, bannerScheduler: BannerScheduler, tutorialState: PinnedBannerData?, updateManager: DownloadTask,
    showDialog: MutableState<Boolean>, bannerRepository: HandleViewModel, onOpenProfile: () -> Unit, navigator: ChatNavigator,
    onCreateGroup: () -> Unit, userState: State<HandleState>, context: Context, onInviteAction: (Any?) -> Unit, scope: CoroutineScope,
    currentJid: String, hiddenItems: Map<BannerType, Any?>, bannerRefresh: MutableIntState, pinned: MutableState<Any?>,
    isLoading: MutableState<Boolean>, members: State<Any?>, sheetConfig: BipeColors, requests: State<Any?>, filters: State<Any?>,
    conversations: MutableState<List<ChatItem>>, onMore: () -> Unit, onAction: () -> Unit, dismissed: MutableState<Any?>, invite: ChatState?,
) {
    val prompts = extraItems[0] as PromptState
    val actions = extraItems[1] as PromptActions
    val showArchived = pendingItems[0] as MutableState<Boolean>
    val muralShown = pendingItems[1] as MutableState<Boolean>
    val archived = excludedItems.filterIsInstance<String>().toSet()
    val favouritesOrder = members.value as List<String>
    val filter = filters.value as ChatListFilter
    val inArchive = conversations.value.filter { (it.roomId in archived) == compact }
    val chats = inArchive.filter {
        when (filter) {
            ChatListFilter.ALL -> true
            ChatListFilter.UNREAD -> it.hasUnread
            ChatListFilter.FAVOURITES -> it.isFavourite
        }
    }
    val favourites = conversations.value.filter { it.isFavourite && it.roomId !in archived }
        .sortedBy { favouritesOrder.indexOf(it.roomId).let { i -> if (i < 0) Int.MAX_VALUE else i } }.take(maxVisible)
    if (activeBanner != null && !compact) {
        item(key = "banner-" + activeBanner.name) {
            ChatListBanner(activeBanner, tutorialState, context, updateManager, showDialog, bannerRefresh, onOpenProfile, onMore, onInviteAction, actions, userState, sheetConfig)
        }
    }
    if (!compact && loadStatus != LoadStatus.EMPTY) {
        item(key = "filters") {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (each in ChatListFilter.entries) {
                    FilterChip(selected = each == filter, onClick = { onSelect(each) }, label = { Text(stringResource(each.label)) })
                }
            }
        }
    }
    if (tab == JoinMode.GRUPOS && !compact) {
        item(key = "new-group") {
            Box(Modifier.testTag("new-group")) { GroupActionRow(AppIcon.USERS_THREE, stringResource(R.string.bipe_app_new_group), onClick = onCreateGroup) }
        }
    }
    val unread = mutableStateOf(conversations.value.filter { it.hasUnread }.map { it.roomId }.toSet())
    val renderer = RoomListItemRenderer(
        ArrayList(chats), invite, actionHandler, session, { navigator(it.roomId) }, ArrayList(chats), tab, favouritesOrder,
        mutableStateOf(chats.size), mutableStateOf(archived), { onLeave(it) }, { room -> session.roomStateHolder.handleEvent(room, room.roomId !in archived) },
        { room -> scope.launchMute(session, room) }, mutableStateOf(emptyMap()), mutableStateOf(isLoading.value), mutableStateOf(conversations.value),
    )
    MuralListContent(
        favourites, extraItems[3] as PromptKind?, !compact && groups.isNotEmpty(), tab, (requests.value as List<*>).size, extraItems[4] as InviteRepository,
        ArrayList(selection.value as List<ChatRequestSummary>), false, if (chats.isEmpty() && !isLoading.value) LoadStatus.EMPTY else loadStatus,
        !compact && showHeader && groups.isNotEmpty(), groups as List<BipeHomeTile>, ArrayList(recentItems as List<ChatSummary>), actionHandler, session,
        navigator, ArrayList(chats), mutableStateOf(favouritesOrder.toSet()), unread, { onLongPress(it) }, { ToggleRoomAction(session, it, 1)() },
        { room -> session.roomStateHolder.handleEvent(room, room.roomId !in archived) }, pinned as MutableState<ChatSummary?>, extraItems[2] as PromptSlotStore,
        prompts, actionHandler, pendingItems[3] as MutableState<Boolean>, actionHandler, { bannerRefresh.intValue++ }, actions, actions.onOpenBringPeople,
        mutableStateOf(!isLoading.value), context, navigator, scope, currentJid, contactsByJid.value.mapValues { it.value.toString() },
        pendingItems[4] as MutableIntState, muralShown, showArchived, mutableStateOf(session.openFailed.value), BannerLabels(context),
        mutableStateOf(session.favouriteFailed.value), mutableStateOf(searchQuery.value != null), searchQuery, { onItemClick(null) }, onCreateGroup,
        dismissed as MutableState<ChatSummary?>, renderer,
    )(this)
}

/** The banner of the moment, over the chat list's rows. */
@Composable
private fun ChatListBanner(
    banner: BannerType, remote: PinnedBannerData?, context: Context, updates: DownloadTask, checkup: MutableState<Boolean>, refresh: MutableIntState,
    onClaimHandle: () -> Unit, onUpdate: () -> Unit, onStepDone: (Any?) -> Unit, actions: PromptActions, handle: State<HandleState>, colors: BipeColors,
) {
    when (banner) {
        BannerType.REMOTE_BANNER -> if (remote != null) showRemoteBanner(remote, context)
        BannerType.APP_UPDATE -> {
            val update = updates.state.collectAsState().value.availableUpdate ?: return
            InfoBanner(stringResource(R.string.bipe_app_update_banner_title), update.version, BannerAction(stringResource(R.string.bipe_app_update_action), onUpdate), emptyList())
        }
        BannerType.NOTIFICATION_CHECKUP -> CheckupBanner({ checkup.value = true }, { refresh.intValue++ })
        BannerType.HANDLE -> InfoBanner(
            stringResource(R.string.bipe_handle_prompt_action), stringResource(R.string.bipe_handle_banner_body), BannerAction(stringResource(R.string.bipe_handle_prompt_action), onClaimHandle), emptyList(),
        )
        BannerType.BRING_PEOPLE -> InfoBanner(
            stringResource(R.string.bipe_bring_people_title), stringResource(R.string.bipe_bring_people_body),
            BannerAction(stringResource(R.string.bipe_invites_named_invite_create), actions.onOpenBringPeople),
            listOf(BannerAction(stringResource(R.string.bipe_fallback_skip)) { onStepDone(BringPeopleStep.BRING_PEOPLE) }),
        )
        BannerType.SHARE_HANDLE -> {
            val mine = handle.value.handle ?: return
            val link = context.getString(R.string.bipe_handle_share_link, mine)
            InfoBanner(
                stringResource(R.string.bipe_handle_share_title), link,
                BannerAction(stringResource(R.string.bipe_app_share)) { actions.onShare(link); onStepDone(BringPeopleStep.SHARE_HANDLE) },
                listOf(BannerAction(stringResource(R.string.bipe_fallback_skip)) { onStepDone(BringPeopleStep.SHARE_HANDLE) }),
            )
        }
    }
}
