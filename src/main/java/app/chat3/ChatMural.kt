/*
 * Draws the pieces of the chat list's home that surround the rows: the favourites strip with
 * drag-to-reorder, the mural's hero card, tile rows and quiet section, the prompt card, the mural
 * and archive headings, the error banners and the empty state. Most pieces share state through
 * holders the caller passes in (showArchived, muralShown, archiveTarget, pendingAction, the unread
 * set), so a tap here only flips a value and the caller redraws from it. Reordering runs from
 * FavouritesRow's recorded bounds and drag state, through PointerInputHandler and the onMove
 * callback, into moveFavourite, which saves the new order on the model's scope. Chat actions go to
 * the model: roomStateHolder.handleEvent to archive, openRoom to retry reading, and the client's
 * room leave.
 */
package app.chat3

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.agenda.StateSetterCallback
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dalbera.ui.BannerLabels
import app.avatar.AvatarRepository
import app.dalbera.ui.PromptKind
import app.prompt.PromptSlotStore
import app.ui.LocalAppColors
import banner.BannerAction
import banner.InfoBanner
import chat.bipe.app.R
import chat.bipe.core.HomeReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.LocalContext

/** A chat on the mural. */
typealias MuralRoom = ChatSummary

/** A group invite among the chat list's rows. */
typealias InviteRequest = ChatRequestSummary

/** A chat placed on the mural: its tier (1 to 4) and why it stands out. */
data class MuralEntry(val room: MuralRoom, val tier: Int, val detail: HomeReason?)

/**
 * The favourites, above the chats: each opens with a tap, and shows its actions with a long press;
 * dragged after a long press (PointerInputHandler) onto another, it takes that one's place in the order.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavouritesRow(
    favourites: List<ChatSummary>, media: ProfileRepository, model: ChatListModel, selection: State<Set<String>>, unread: State<Set<String>>,
    onLongPress: (ChatSummary) -> Unit, onFavourite: (ChatSummary) -> Unit, onArchive: (ChatSummary) -> Unit,
    pendingAction: MutableState<ChatSummary?>, onOpen: (String) -> Unit,
) {
    /**
     * The drag state below lives only in this composition; nothing of it is saved until a move
     * reaches moveFavourite.
     */
    val colors = LocalAppColors.current
    val view = LocalView.current
    val draggedId = remember { mutableStateOf<String?>(null) }
    val hoverId = remember { mutableStateOf<String?>(null) }
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    /**
     * Each favourite's rectangle in root coordinates, keyed by room id and refreshed on every
     * layout pass, so PointerInputHandler can match a pointer position to the favourite under it.
     */
    val bounds = remember { mutableStateMapOf<String, Rect>() }
    /**
     * Remembered once but given the newest favourites on every composition, so a handler made
     * earlier reads the current list through this state, not the list it first captured.
     */
    val items = remember { mutableStateOf(favourites) }.apply { value = favourites }
    val onMove = remember { mutableStateOf<(String, Int) -> Unit>({ _, _ -> }) }
    /**
     * Reassigned on each composition for the same reason. The save is launched on the model's
     * scope, not on a scope of this composable.
     */
    onMove.value = { roomId, to -> model.scope.launch { model.moveFavourite(favourites, roomId, to) } }
    Column(Modifier.fillMaxWidth().testTag("favourites").padding(vertical = 8.dp)) {
        Text(stringResource(R.string.bipe_stickers_favourites), Modifier.padding(horizontal = 16.dp), color = colors.inkSecondary, style = MaterialTheme.typography.labelLarge)
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            for (room in favourites) {
                // The dragged favourite draws above its neighbours (zIndex 1) and follows the
                // pointer by a graphicsLayer translation, which moves only its drawing, so the
                // other favourites keep their places while it is dragged.
                val dragged = room.roomId == draggedId.value
                Column(
                    Modifier.width(72.dp).onGloballyPositioned { bounds[room.roomId] = it.boundsInRoot() }.zIndex(if (dragged) 1f else 0f)
                        .graphicsLayer { if (dragged) { translationX = dragOffset.value.x; translationY = dragOffset.value.y } }
                        .combinedClickable(onLongClick = { onLongPress(room) }) { onOpen(room.roomId) }
                        .pointerInput(room.roomId, remember(room.roomId) { PointerInputHandler(room, draggedId, dragOffset, view, hoverId, items, onMove, bounds) }).padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The favourites use 48-unit avatars; the mural's tiles use 56 or 44.
                    avatar(room.name, room.avatarUrl, media, 48f)
                    // A favourite whose id is in the unread set has its name in the accent ink
                    // rather than the primary ink.
                    Text(room.name, color = if (room.roomId in unread.value) colors.accentInk else colors.inkPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/** [roomId], dragged among the [shown] favourites, goes to place [to]; the favourites not shown keep their order after them. */
internal suspend fun RoomListStore.moveFavourite(shown: List<ChatSummary>, roomId: String, to: Int) {
    // The target index counts places after the removal. With shown [a, b, c, d], moving a to 2
    // gives [b, c, d] and then [b, c, a, d]. roomId must be among shown: otherwise indexOf returns
    // -1 and removeAt(-1) throws.
    val ids = shown.map { it.roomId }.toMutableList().apply { add(to, removeAt(indexOf(roomId))) }
    // The stored favourites that are not shown are appended in their stored order. With a stored
    // order [a, b, c, d, e] and shown reordered to [b, c, a, d], the saved order is [b, c, a, d,
    // e].
    saveFavouritesOrder(ids + (favouritesOrder.value - ids.toSet()))
}

/** The chat list's prompt of the moment: the one of the chat area's prompts ([promptState]) that holds the slot. */
@Composable
fun PromptCard(
    prompt: PromptKind, promptSlots: PromptSlotStore, promptState: PromptState, profiles: ProfileRepository, promptBusy: MutableState<Boolean>,
    avatars: AvatarRepository, onDismissPrompt: () -> Unit, promptActions: PromptActions, onConfirmPrompt: () -> Unit, promptVisible: State<Boolean>,
    context: Context, onNavigate: (String) -> Unit, coroutineScope: CoroutineScope, model: ChatListModel, userId: String, onOpen: (String) -> Unit,
    promptExtras: Map<String, String>, promptStep: MutableIntState,
) {
    // The early return comes before markShown, so a hidden prompt is never recorded as shown.
    if (!promptVisible.value) return
    // This runs during composition, so it repeats on each recomposition while the prompt is
    // visible.
    promptSlots.markShown(prompt)
    // The card's content is the composable that the chat area supplied for this kind; a kind with
    // no entry in the map draws nothing.
    promptState.prompts[prompt]?.invoke()
}

/** The mural's heading while it shows: back to the list. */
@Composable
fun MuralBackRow(muralShown: MutableState<Boolean>) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.bipe_chat_mural_title), Modifier.weight(1f), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
        // Only clears muralShown; the caller then draws the list in the mural's place.
        TextButton(onClick = { muralShown.value = false }) { Text(stringResource(R.string.bipe_chat_mural_view_list), color = colors.accentInk) }
    }
}

/** The archive's heading: back to the chats. */
@Composable
fun ArchivedBackRow(tab: JoinMode, showArchived: MutableState<Boolean>) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The caret only clears showArchived; the caller draws the chats again.
        IconButton(onClick = { showArchived.value = false }) { Icon(painterResource(R.drawable.phosphor_caret_left), null, tint = colors.inkPrimary) }
        Text(stringResource(R.string.bipe_archived_title), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
    }
}

/** Marking the chats read failed: [unread] are tried again. */
@Composable
fun ReadErrorBanner(labels: BannerLabels, model: ChatListModel, unread: State<Set<String>>) {
    // The retry calls the model's openRoom with false for every id that is still in unread when
    // the button is tapped.
    InfoBanner(labels.readError, "", BannerAction(stringResource(R.string.bipe_retry)) { unread.value.forEach { model.openRoom(it, false) } }, emptyList())
}

/**
 * The favourites failure as one line of danger-coloured text, with no action.
 */
@Composable
fun FavouriteErrorBanner(labels: BannerLabels) {
    ErrorLine(labels.favouriteError)
}

/** Archiving [archiveTarget] failed; closing clears it. */
@Composable
fun ArchiveErrorBanner(labels: BannerLabels, model: ChatListModel, archiveTarget: MutableState<String?>) {
    // The banner's detail is the target's chat name; it is empty when there is no target or the
    // model finds no summary for it.
    InfoBanner(labels.archiveError, archiveTarget.value?.let { model.findSummary(it)?.name }.orEmpty(), BannerAction(stringResource(R.string.bipe_app_close)) { archiveTarget.value = null }, emptyList())
}

/**
 * The requests failure, drawn the same way as the favourites failure.
 */
@Composable
fun RequestsErrorBanner(labels: BannerLabels) {
    ErrorLine(labels.requestsError)
}

/**
 * The single full-width danger-ink line that the favourites and requests error banners share.
 */
@Composable
private fun ErrorLine(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(16.dp), color = LocalAppColors.current.trustDangerInk)
}

/** No chats (in the archive: none archived); on GRUPOS the new-group row above starts one. */
@Composable
fun EmptyChatList(
    labels: BannerLabels, tab: JoinMode, onNavigate: (String) -> Unit, onStartChat: () -> Unit, model: ChatListModel,
    showArchived: MutableState<Boolean>, archiveTarget: MutableState<String?>,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The label follows showArchived, so the same empty state serves the chats and the
        // archive.
        Text(if (showArchived.value) labels.emptyArchived else labels.empty, color = colors.inkSecondary)
    }
}

/** A chat among the mural's cards: its name and last message, its actions with a long press. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MuralChatRow(
    room: MuralRoom, favourites: List<ChatSummary>, selection: State<Set<String>>, unread: State<Set<String>>, model: ChatListModel,
    onLongPress: (ChatSummary) -> Unit, onFavourite: (ChatSummary) -> Unit, onArchive: (ChatSummary) -> Unit, pendingAction: MutableState<ChatSummary?>,
) {
    val colors = LocalAppColors.current
    // A tap clears pendingAction, which closes the caller's actions dialog, and does not open the
    // chat. Only a long press hands the room on.
    Column(Modifier.fillMaxWidth().combinedClickable(onLongClick = { onLongPress(room) }) { pendingAction.value = null }.padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(room.name, Modifier.weight(1f), color = colors.inkPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The unread mark appears only for ids in the unread set, whatever the summary itself
            // holds.
            if (room.roomId in unread.value) UnreadMark(room)
        }
        room.lastMessage?.let { Text(it, color = colors.inkSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall) }
    }
}

/** A chat of the mural's first tier, as its big card (ChatListItemContent); a long press opens its menu. */
@Composable
fun LazyItemScope.MuralHeroCard(
    entry: MuralEntry, index: Int, media: ProfileRepository, ownerId: String, chatRow: @Composable (MuralRoom) -> Unit,
    onOpen: (String) -> Unit, model: ChatListModel, onMuralMenu: (MuralRoom) -> Unit,
) {
    // The archived ids and the favourites are collected here, so the card recomposes when either
    // changes.
    val archived = model.roomStateHolder.chats.collectAsState().value.keys
    val favourites = model.favouritesOrder.collectAsState().value.toSet()
    val bounds = remember { mutableStateOf<Any?>(null) }
    // The commands are built anew on each composition around this one room. The archive command
    // passes whether the room is currently outside the archive, and leaving looks the room up on
    // the session's client and does nothing if the client has no such room.
    val commands = CommandsReference(
        listOf(entry.room), mutableStateOf(favourites), mutableStateOf(archived), model, { onOpen(it.roomId) },
        { model.roomStateHolder.handleEvent(it, it.roomId !in archived) }, { model.scope.launch { model.session.client.getRoom(it.roomId)?.leave() } },
        mutableStateOf(emptySet()),
    )
    // The snapshot bundles the room with its place and its reason. The returned content is then
    // run with itself as the receiver.
    val content = ChatListItemContent(AccountSnapshot(entry.room, index, entry.detail), index, media, ownerId, commands, { onOpen(it.roomId) }, model, StateSetterCallback(bounds, 29))
    with(content) { invoke() }
}

/** A row of the mural's second or third tier: its chats side by side. */
@Composable
fun MuralTileRow(row: List<MuralEntry>, tier: Int, media: ProfileRepository, ownerId: String, chatRow: @Composable (MuralRoom) -> Unit, onOpen: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (entry in row) {
            Column(Modifier.weight(1f).clickable { onOpen(entry.room.roomId) }.padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Second-tier tiles get 56-unit avatars; every other tier gets 44.
                avatar(entry.room.name, entry.room.avatarUrl, media, if (tier == 2) 56f else 44f)
                chatRow(entry.room)
            }
        }
    }
}

/** The mural's quiet chats, in one section. */
@Composable
fun QuietSection(quiet: List<MuralEntry>, media: ProfileRepository, ownerId: String, chatRow: @Composable (MuralRoom) -> Unit, onOpen: (String) -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(stringResource(R.string.bipe_chat_mural_quiet), color = colors.inkSecondary, style = MaterialTheme.typography.labelLarge)
        for (entry in quiet) {
            // Each quiet chat is a full-width row, drawn by chatRow, that opens the chat when
            // tapped.
            Row(Modifier.fillMaxWidth().clickable { onOpen(entry.room.roomId) }, verticalAlignment = Alignment.CenterVertically) { chatRow(entry.room) }
        }
    }
}

/** Below the mural: all [muralRooms] as the list. */
@Composable
fun MuralViewListRow(onHideMural: () -> Unit, muralRooms: ArrayList<MuralRoom>, onOpenList: () -> Unit) {
    // The mural is hidden before the list is opened. The label carries the count of muralRooms,
    // for example the view-list label followed by " (12)".
    TextButton(onClick = { onHideMural(); onOpenList() }, Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.bipe_chat_mural_view_list) + " (" + muralRooms.size + ")", color = LocalAppColors.current.accentInk)
    }
}

/** A chat of the list, drawn by [rowRenderer] at its place among [chats]. */
@Composable
fun LazyItemScope.ChatListRow(
    chat: ChatSummary, rowRenderer: RoomListItemRenderer, media: ProfileRepository, model: ChatListModel, onOpen: (String) -> Unit,
    chats: ArrayList<ChatSummary>, tab: JoinMode, favourites: List<ChatSummary>, selection: State<Set<String>>, unread: State<Set<String>>,
    onLongPress: (ChatSummary) -> Unit, onFavourite: (ChatSummary) -> Unit, onArchive: (ChatSummary) -> Unit, pendingAction: MutableState<ChatSummary?>,
    showArchived: MutableState<Boolean>, archiveTarget: MutableState<String?>,
) {
    // The renderer gets this row's index in chats; a chat not found there gets -1.
    rowRenderer(this, chats.indexOf(chat))
}

/** The row that opens the archived chats. */
@Composable
fun ArchivedEntryRow(showArchived: MutableState<Boolean>) {
    val colors = LocalAppColors.current
    // A tap only sets showArchived; the caller then shows the archive and its back row.
    Text(
        stringResource(R.string.bipe_settings_row_archive),
        Modifier.fillMaxWidth().clickable { showArchived.value = true }.padding(horizontal = 16.dp, vertical = 14.dp),
        color = colors.inkSecondary,
    )
}
