/*
 * Builds the chat list's lazy items when applied to a LazyListScope, adding keyed items in a fixed
 * order: favourites, the active prompt, back rows, error banners, requests and invites, the empty
 * state, then either the mural or the plain chat rows. Every input comes through the constructor.
 * The State values it reads, such as muralShown, showArchived and the error flags, decide which
 * items appear each time invoke runs. The callbacks it builds write back into muralShown and
 * muralMenu. The mural joins the tile plan to the known rooms by id and lays entries out by tier.
 */
package app.chat3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.appearance.MediaItem
import app.avatar.AvatarRepository
import app.dalbera.ui.BannerLabels
import app.dalbera.ui.BipeHomeTierRules
import app.dalbera.ui.BipeHomeTile
import app.dalbera.ui.PromptItem
import app.chat3.RoomListItemRenderer
import app.appearance.ProfileRepository
import app.prompt.PromptSlotStore

// Content of the chat list's LazyColumn: banners, invite requests and then either the mural or the plain chat rows.
class MuralListContent(
    private val favourites: List<ChatSummary>,
    private val activePrompt: PromptItem?,
    private val muralEnabled: Boolean,
    private val tab: JoinMode,
    private val requestCount: Int,
    private val inviteRepository: InviteRepository?,
    private val inviteRequests: ArrayList<InviteRequest>,
    private val requestsError: Boolean,
    private val contentState: LoadStatus,
    private val showMural: Boolean,
    private val plan: List<BipeHomeTile>,
    private val muralRooms: ArrayList<MuralRoom>,
    private val media: MediaItem,
    private val model: ChatListModel,
    private val onOpen: (String) -> Unit,
    private val chats: ArrayList<ChatSummary>,
    private val selection: State<Set<String>>,
    private val unread: State<Set<String>>,
    private val onLongPress: (ChatSummary) -> Unit,
    private val onFavourite: (ChatSummary) -> Unit,
    private val onArchive: (ChatSummary) -> Unit,
    private val pendingAction: MutableState<ChatSummary?>,
    private val promptSlots: PromptSlotStore,
    private val promptState: PromptState,
    private val profiles: ProfileRepository,
    private val promptBusy: MutableState<Boolean>,
    private val avatars: AvatarRepository,
    private val onDismissPrompt: () -> Unit,
    private val promptActions: PromptActions,
    private val onConfirmPrompt: () -> Unit,
    private val promptVisible: State<Boolean>,
    private val context: Context,
    private val onNavigate: (String) -> Unit,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val userId: String,
    private val promptExtras: Map<String, String>,
    private val promptStep: androidx.compose.runtime.MutableIntState,
    private val muralShown: MutableState<Boolean>,
    private val showArchived: MutableState<Boolean>,
    private val readError: State<Boolean>,
    private val labels: BannerLabels,
    private val favouriteError: State<Boolean>,
    private val archiveError: State<Boolean>,
    private val archiveTarget: MutableState<String?>,
    private val onOpenRequests: () -> Unit,
    private val onStartChat: () -> Unit,
    private val muralMenu: MutableState<MuralRoom?>,
    private val rowRenderer: RoomListItemRenderer,
) : Function1<LazyListScope, Unit> {
    // Each item gets a key so Compose can keep item state across recompositions, which means keys
    // must stay distinct within one list; mural items are prefixed "mural-" for that reason.
    override fun invoke(scope: LazyListScope) {
        if (favourites.isNotEmpty()) {
            scope.item(key = "favourites") {
                FavouritesRow(favourites, media, model, selection, unread, onLongPress, onFavourite, onArchive, pendingAction, onOpen)
            }
        }
        // Copied into a local so the null check smart-casts inside the item lambda.
        val prompt = activePrompt
        if (prompt != null) {
            // The prompt's name is part of the key, so a different prompt becomes a new item
            // rather than reusing the old one's state.
            scope.item(key = "prompt-${prompt.name}") {
                PromptCard(
                    prompt, promptSlots, promptState, profiles, promptBusy, avatars, onDismissPrompt, promptActions,
                    onConfirmPrompt, promptVisible, context, onNavigate, coroutineScope, model, userId, onOpen,
                    promptExtras, promptStep,
                )
            }
        }
        // The archived view takes precedence: while it is open, only its own back row is shown,
        // not the mural's.
        if (muralEnabled && muralShown.value && !showArchived.value) {
            scope.item(key = "mural-back") { MuralBackRow(muralShown) }
        }
        if (showArchived.value) {
            scope.item(key = "archived-back") { ArchivedBackRow(tab, showArchived) }
        }
        if (readError.value) {
            scope.item(key = "read-error") { ReadErrorBanner(labels, model, unread) }
        }
        if (favouriteError.value) {
            scope.item(key = "favourite-error") { FavouriteErrorBanner(labels) }
        }
        if (archiveError.value) {
            scope.item(key = "archive-error") { ArchiveErrorBanner(labels, model, archiveTarget) }
        }
        // Pending requests are hidden in the archived view and on the GRUPOS tab, and appear only
        // when the count is above zero.
        if (!showArchived.value && tab != JoinMode.GRUPOS && requestCount > 0) {
            scope.item(key = "requests") { RequestsRow(requestCount, onOpenRequests) }
        }
        // Copied into a local so the non-null repository can be passed into each row's lambda.
        val repository = inviteRepository
        // Invite rows are hidden on the CONVERSAS tab, in the archived view, or when there is no
        // repository.
        if (!showArchived.value && tab != JoinMode.CONVERSAS && repository != null) {
            scope.items(inviteRequests, key = { it.roomId }) { request ->
                InviteRequestRow(request, repository, media, onOpen)
            }
        }
        if (requestsError) {
            scope.item(key = "requests-error") { RequestsErrorBanner(labels) }
        }
        // The empty state is added alongside the sections that follow rather than replacing them.
        if (contentState == LoadStatus.EMPTY) {
            scope.item(key = "empty") {
                EmptyChatList(labels, tab, onNavigate, onStartChat, model, showArchived, archiveTarget)
            }
        }
        // showMural chooses between the mural layout and the plain list; the archived entry row
        // exists only in the plain branch.
        if (showMural) {
            val chatRow: @Composable (MuralRoom) -> Unit = { room ->
                MuralChatRow(room, favourites, selection, unread, model, onLongPress, onFavourite, onArchive, pendingAction)
            }
            // Tapping a tile's menu stores its room so the menu can be shown elsewhere.
            val onMuralMenu: (MuralRoom) -> Unit = { room -> muralMenu.value = room }
            val onHideMural: () -> Unit = { muralShown.value = false }
            val onOpenList: () -> Unit = { model.showList(tab) }
            // With no mural rooms, the mural branch adds nothing at all, not even the view-list
            // row.
            if (muralRooms.isNotEmpty()) {
                // If two rooms share an id, associateBy keeps the last one.
                val roomsById = muralRooms.associateBy { it.roomId }
                // Only planned tiles whose room is known and that have a tier end up on the mural.
                val entries = plan.mapNotNull { tile ->
                    val room = roomsById[tile.id]
                    // Read into a local so the null check smart-casts.
                    val tier = tile.tier
                    if (room != null && tier != null) MuralEntry(room, tier, tile.reason) else null
                }
                val ownerId = model.session.userId
                // Each tier-1 entry gets its own hero card, and index counts only tier-1 entries;
                // for tiers [2, 1, 1] the heroes get indexes 0 and 1.
                entries.filter { it.tier == 1 }.forEachIndexed { index, entry ->
                    scope.item(key = "mural-${entry.room.roomId}") {
                        MuralHeroCard(entry, index, media, ownerId, chatRow, onOpen, model, onMuralMenu)
                    }
                }
                // Tiers 2 and 3 are laid out in rows, as many entries per row as the tier's rule allows.
                for (tier in listOf(2, 3)) {
                    // first throws NoSuchElementException if the rules lack tier 2 or 3.
                    val rule = BipeHomeTierRules.all.first { it.tier == tier }
                    // A null column count means one entry per row. With 5 entries and 2 columns,
                    // chunked yields rows of 2, 2 and 1, each keyed by its first room's id.
                    val perRow = rule.columns ?: 1
                    entries.filter { it.tier == tier }.chunked(perRow).forEach { row ->
                        scope.item(key = "mural-${row.first().room.roomId}") {
                            MuralTileRow(row, tier, media, ownerId, chatRow, onOpen)
                        }
                    }
                }
                // All tier-4 entries share one section; entries with any tier outside 1 to 4 are
                // never shown.
                val quiet = entries.filter { it.tier == 4 }
                if (quiet.isNotEmpty()) {
                    scope.item(key = "mural-quiet") { QuietSection(quiet, media, ownerId, chatRow, onOpen) }
                }
                // Always the last mural item whenever mural rooms exist.
                scope.item(key = "mural-view-list") { MuralViewListRow(onHideMural, muralRooms, onOpenList) }
            }
        } else {
            scope.items(chats, key = { it.roomId }) { chat ->
                ChatListRow(
                    chat, rowRenderer, media, model, onOpen, chats, tab, favourites, selection, unread,
                    onLongPress, onFavourite, onArchive, pendingAction, showArchived, archiveTarget,
                )
            }
            // The archived entry is offered only outside the archived view.
            if (!showArchived.value) {
                scope.item(key = "archived") { ArchivedEntryRow(showArchived) }
            }
        }
    }
}
