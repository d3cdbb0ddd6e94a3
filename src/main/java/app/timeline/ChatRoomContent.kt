/*
 * Draws a whole chat room screen from the inputs the class holds. The screen has a top bar with
 * title, badges and a menu for the room kind, then room-level effects and banners, then the
 * timeline list with a floating date chip, then one bottom bar picked by room state. Overlays such
 * as the media viewer, location card, reader and reaction sheets, emoji picker, poll pages and
 * toasts are drawn over that column. Child views talk back through `state`: they set fields such
 * as viewedRowId, readersSheet, pickerOpenFor or notice, and invoke() reads them to open overlays.
 * The location, media, sheet and picker overlays copy the state with their field set to null when
 * they close. Many parts are gated by viewModel.isMember(): the menus, dialogs, room effects, date
 * picker and sync.
 */
package app.timeline

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.agenda.BusinessChatBar
import app.agenda.DirectChatEffect
import app.appearance.AppIconManager
import app.dialogs.RoomDialogs
import androidx.activity.result.ActivityResultLauncher
import app.matrix.AccountSession
import app.media2.VoicePlayer
import app.moderation.BlockStatus
import app.notifications.NotificationCacheHolder
import app.people.ContactRequestCard
import app.people.TrustLabel
import app.people.UserRepository
import app.push.RoomPushEffect
import app.dalbera.ui.BipeColors
import app.dalbera.ui.Constants
import app.appearance.avatar
import app.appearance.ProfileRepository
import app.appearance.drawBehindOption
import app.ui.PresenceLabel
import app.media2.MediaKind
import app.media2.MediaViewer
import app.ui.RoomPrompt
import app.people.Person
import chat.bipe.app.R
import support.ServiceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every input arrives as a constructor property, and nothing is computed at construction. The menu
 * flags, showDatePicker and state are MutableState values that this screen's handlers write to;
 * the plain State properties are only read here.
 */
class ChatRoomContent(
    val state: MutableState<TimelineInteractions>,
    val context: Context,
    val viewModel: RoomTimelineViewModel,
    val session: AccountSession,
    val roomId: String,
    val userRepository: UserRepository?,
    val bar: BusinessChatBar?,
    val threadTitle: String?,
    val palette: BipeColors,
    val listState: RoomTimelineState,
    val replyTarget: Title?,
    val profileRepository: (String) -> Unit,
    val isCompact: () -> Unit,
    val scope: (() -> Unit)?,
    val isGroup: (() -> Unit)?,
    val isDirect: MutableState<Boolean>,
    val imageLoader: ProfileRepository,
    val title: State<String>,
    val avatarUrl: State<String?>,
    val directUserId: MutableState<String?>,
    val avatarMembers: State<List<Person>>,
    val threadRootId: String?,
    val isGroupRoom: MutableState<Boolean>,
    val groupMenuExpanded: MutableState<Boolean>,
    val groupMenuBadge: Int,
    val menuAction: MutableState<Any?>,
    val directMenuExpanded: MutableState<Boolean>,
    val directMenuDialog: MutableState<Any?>,
    val directMenuSheet: MutableState<Any?>,
    val resultLauncher: ActivityResultLauncher<String>,
    val pendingRoomLink: State<Pair<String, String?>?>,
    val lazyListState: LazyListState,
    val timeline: List<Any?>,
    val timelineLoad: State<Any?>,
    val receipts: List<Any?>,
    val view: View,
    val onLoadMore: () -> Unit,
    val highlightedEvent: MutableState<Any?>,
    val readMarker: State<Any?>,
    val showSenderNames: Boolean,
    val typingUsers: State<Any?>,
    val voicePlayer: VoicePlayer,
    val playingVoice: MutableState<Any?>,
    val downloads: State<Any?>,
    val uploads: State<Any?>,
    val reactions: State<Any?>,
    val showDatePicker: MutableState<Boolean>,
    val isScrolling: MutableState<Boolean>,
    val visibleDate: State<Long?>,
    val stickyDate: MutableState<Long?>,
    val roomPrompt: State<RoomPrompt?>,
    val promptKey: String,
    val blockStatus: State<BlockStatus?>,
    val successorRoomId: State<String?>,
    val coroutineScope: CoroutineScope,
    val composerText: State<Any?>,
    val replyingTo: State<Any?>,
    val editingEvent: State<Any?>,
    val attachments: State<Any?>,
    val isRecording: State<Any?>,
    val composerExpanded: MutableState<Any?>,
    val canAttach: Boolean,
    val onAttach: () -> Unit,
    val emojiPickerVisible: MutableState<Any?>,
    val stickerPickerVisible: MutableState<Any?>,
    val mentionQuery: MutableState<Any?>,
    val composerFocus: MutableState<Any?>,
) {
    // Because this is an operator invoke, an instance is called like a composable function, for
    // example content().
    @Composable
    operator fun invoke() {
        PrivacyFlagsEffect(viewModel)
        // A Box stacks its children in order, so everything composed after the Column (viewer,
        // sheets, picker, polls) draws above the room content.
        Box(modifier = Modifier.fillMaxSize()) {
            // statusBarsPadding keeps the header clear of the status bar, and imePadding lifts the
            // whole column, including the bottom bar, above the soft keyboard.
            Column(modifier = Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The back arrow calls the isCompact callback as it stands, and the icon has
                    // no content description.
                    IconButton(onClick = isCompact) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = palette.inkPrimary,
                        )
                    }
                    // The title area takes all width left by the side buttons. It reacts to taps
                    // only in a direct room with a non-null scope callback; otherwise an empty
                    // Modifier is chained.
                    Row(
                        modifier = Modifier.weight(1f)
                            .then(if (isDirect.value && scope != null) Modifier.clickable(onClick = scope) else Modifier),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The verified flag uses the same cache comparison as the name and badge
                        // below, so the avatar, title and badge of the news room agree.
                        avatar(
                            title.value,
                            avatarUrl.value,
                            imageLoader,
                            32f,
                            directUserId.value,
                            heroAvatars = avatarMembers.value,
                            // The account's news room is looked up by its user id.
                            verified = NotificationCacheHolder.cache[viewModel.session.userId] == viewModel.roomId,
                        )
                        Spacer(Modifier.width(8.dp))
                        // With fill = false the column shrinks to its content, so the badge and
                        // presence label sit right after the name instead of at the far edge.
                        Column(modifier = Modifier.weight(1f, fill = false)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The first matching case names the room: the reply target's
                                // title, then the thread title, then the news room name, else the
                                // room title. For example, a thread opened in the news room shows
                                // the thread title, because threadRootId is checked before the
                                // cache.
                                val name = when {
                                    replyTarget != null -> resolveTitle(replyTarget.titleText)
                                    threadRootId != null -> stringResource(R.string.bipe_thread_title)
                                    NotificationCacheHolder.cache[viewModel.session.userId] == viewModel.roomId ->
                                        stringResource(R.string.bipe_news_room_name)
                                    else -> title.value
                                }
                                // The name is cut with an ellipsis on one line, and weight with
                                // fill = false lets the badge after it keep its space.
                                Text(
                                    text = name,
                                    modifier = Modifier.weight(1f, fill = false),
                                    color = palette.inkPrimary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                // The partner id is copied into a local so the null check below
                                // holds for the membership test.
                                val badgeUserId = directUserId.value
                                // The badge shows for the account's news room, or for a direct
                                // chat whose partner is in Constants.officialUserIds.
                                if (NotificationCacheHolder.cache[viewModel.session.userId] == viewModel.roomId ||
                                    (isDirect.value && badgeUserId != null && badgeUserId in Constants.officialUserIds)
                                ) {
                                    Spacer(Modifier.width(6.dp))
                                    ServiceHelper.OfficialBadge()
                                }
                                // PresenceLabel gets the tracker as null when userRepository is
                                // null.
                                if (isDirect.value) {
                                    PresenceLabel(
                                        directUserId.value,
                                        Modifier.padding(start = 6.dp),
                                        userRepository?.presenceTracker,
                                    )
                                }
                            }
                            if (isDirect.value) {
                                TrustLabel(directUserId.value, userRepository?.trustStore)
                            }
                        }
                    }
                    // The group menu needs all three: a group room, a non-null isGroup callback
                    // and current membership. Its open state lives in groupMenuExpanded, which the
                    // button sets and dismissal clears.
                    if (isGroupRoom.value && isGroup != null && viewModel.isMember()) {
                        Box {
                            IconButton(onClick = { groupMenuExpanded.value = true }) {
                                GroupMenuIcon(groupMenuBadge, palette)
                            }
                            DropdownMenu(
                                expanded = groupMenuExpanded.value,
                                onDismissRequest = { groupMenuExpanded.value = false },
                            ) {
                                GroupRoomMenuItems(isGroup, menuAction, groupMenuBadge, groupMenuExpanded)
                            }
                        }
                    }
                    // The direct-room call and menu block is composed only while the account is a
                    // member.
                    if (isDirect.value && viewModel.isMember()) {
                        val roomName = title.value
                        val callContext = LocalContext.current
                        // The scope is tied to this block's composition, so a call launch still
                        // running is cancelled if the block leaves composition.
                        val callScope = rememberCoroutineScope()
                        val callsEnabled by viewModel.callsEnabled.collectAsState()
                        // The target is remembered per account user id. A change of account resets
                        // it to null until the effect below resolves it again.
                        val callTarget = remember(session.userId) { mutableStateOf<String?>(null) }
                        LaunchedEffect(session.userId) {
                            // This runs once per user id, not on every recomposition.
                            callTarget.value = resolveCallTarget(session)
                        }
                        // Calls are offered only once a call target is known.
                        val onCall: ((Boolean) -> Unit)? = if (callsEnabled && callTarget.value != null) {
                            { isVideo ->
                                callScope.launch {
                                    // The room name used for the call is the title read in this
                                    // composition, captured when the handler was built.
                                    viewModel.startCall(callContext, session, roomName, isVideo)
                                }
                            }
                        } else {
                            // DirectRoomMenuItems receives a null handler while calls are disabled
                            // or the call target is still unknown.
                            null
                        }
                        Box {
                            IconButton(onClick = { directMenuExpanded.value = true }) {
                                Icon(
                                    imageVector = Icons.Default.MoreVert,
                                    contentDescription = null,
                                    tint = palette.inkPrimary,
                                )
                            }
                            DropdownMenu(
                                expanded = directMenuExpanded.value,
                                onDismissRequest = { directMenuExpanded.value = false },
                            ) {
                                // The menu gets the same shared state holders (menuAction, dialog,
                                // sheet, expanded flag) that the rest of the screen reads.
                                DirectRoomMenuItems(
                                    menuAction,
                                    scope,
                                    directMenuDialog,
                                    directMenuSheet,
                                    onCall,
                                    bar,
                                    resultLauncher,
                                    directMenuExpanded,
                                    isCompact,
                                )
                            }
                        }
                    }
                }
                // For members only, this composes the room dialogs, the pending room-link prompt,
                // the member sync for groups and the push effect. Direct rooms also get
                // DirectChatEffect.
                if (viewModel.isMember()) {
                    RoomDialogs(viewModel, session, title.value)
                    val link = pendingRoomLink.value
                    if (link != null) {
                        val linkedRoomId = link.first
                        // A linked room without a name falls back to the no-name string, and
                        // accepting the prompt passes the linked room id to profileRepository.
                        val linkedName = link.second ?: stringResource(R.string.bipe_group_common_no_room_name)
                        RoomLinkPrompt(linkedName, { profileRepository(linkedRoomId) })
                    }
                    if (isGroupRoom.value) {
                        GroupMembersSync(session, roomId, viewModel::onMembersLoaded)
                    }
                    RoomPushEffect(roomId, session.userId)
                    if (isDirect.value) {
                        DirectChatEffect(session, roomId)
                    }
                }
                // The presence statuses are collected as Compose state and stay null when there is
                // no repository. The result is one of the keys of the timeline lambda below, so
                // presence changes rebuild the items.
                val presenceFlow = userRepository?.presenceTracker?.let { it.statuses.asStateFlow() }
                val presenceState = presenceFlow?.collectAsState()
                val presenceUserId = directUserId.value
                // Sync of the partner's user data needs a direct room, a repository and a known
                // partner id.
                if (isDirect.value && userRepository != null && presenceUserId != null) {
                    DirectUserSync(userRepository, presenceUserId)
                }
                if (viewModel.isMember()) {
                    bar?.Content()
                }
                if (viewModel.isMember()) {
                    RoomStatusBar(viewModel)
                }
                // The thread title strip shows only for members and only when a title was given.
                if (viewModel.isMember() && threadTitle != null) {
                    Text(
                        text = threadTitle,
                        modifier = Modifier.fillMaxWidth()
                            .background(palette.surfaceSunken, RectangleShape)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = palette.inkSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The weight gives the list all the height left between the header blocks and the
                // bottom bar.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // With reverseLayout, index 0 is laid out at the bottom and the list starts
                    // scrolled to the bottom.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().drawBehindOption(AppIconManager.backgroundState.value, palette),
                        state = lazyListState,
                        contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                        reverseLayout = true,
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        content = remember(
                            presenceState, userRepository, replyTarget, timeline, timelineLoad, viewModel,
                            receipts, state, view, isDirect, imageLoader, onLoadMore, highlightedEvent,
                            readMarker, showSenderNames, typingUsers, voicePlayer, playingVoice, downloads,
                            uploads, reactions, palette,
                        ) {
                            // The date-picker callback checks membership when it is tapped, not
                            // when the lambda is built.
                            TimelineItems(
                                replyTarget, receipts, presenceState, userRepository, timeline, viewModel,
                                timelineLoad, view, state, imageLoader, onLoadMore, highlightedEvent,
                                showSenderNames, voicePlayer, playingVoice, isDirect, readMarker, typingUsers,
                                palette, downloads, uploads, reactions, { if (viewModel.isMember()) showDatePicker.value = true }, lazyListState,
                            )
                        },
                    )
                    // The chip shows only while scrolling and while a visible date exists. For
                    // example, isScrolling true with visibleDate null hides it. The date it
                    // displays is stickyDate, a separate value.
                    val dateChipVisible = isScrolling.value && visibleDate.value != null
                    val dateChipValue = stickyDate.value
                    // Non-members get a chip with no tap handler.
                    val onDateChipClick: (() -> Unit)? = if (viewModel.isMember()) {
                        { showDatePicker.value = true }
                    } else {
                        null
                    }
                    // Placed at the top center of the list Box, the chip floats over the timeline.
                    DateChip(
                        dateChipVisible,
                        dateChipValue,
                        onDateChipClick,
                        Modifier.align(Alignment.TopCenter).padding(top = 4.dp),
                    )
                }
                val prompt = roomPrompt.value
                if (prompt != null) {
                    // Dismissal passes promptKey to the view model, not the prompt itself.
                    RoomPromptDialog(prompt, title.value, { viewModel.dismissPrompt(promptKey) })
                }
                // The overlay follows isSavingEdit in the shared interaction state.
                ProgressOverlay(state.value.isSavingEdit)
                val contactId = directUserId.value
                // The contact card is skipped in a chat with the account's own user id.
                if (isDirect.value && userRepository != null && contactId != null && contactId != session.userId) {
                    ContactRequestCard(userRepository, contactId, title.value, roomId)
                }
                // Any non-null block status in a direct room shows the notice, whatever its value.
                if (isDirect.value && blockStatus.value != null) {
                    BlockedNotice(title.value)
                }
                // The partner's phone marked stolen shows here.
                if (isDirect.value && contactId != null && contactId != session.userId) {
                    TheftMarkNotice(session, contactId, title.value)
                }
                if (viewModel.isMember()) {
                    // This gets the room timeline state (listState), not the LazyListState used by
                    // the list.
                    TimelineScrollEffects(listState)
                }
                // A set scroll target (a tapped reply's quote) scrolls the list to its row.
                val scrollTarget = state.value.scrollTarget
                // The veil flag starts false, is remembered across recompositions, and is handed
                // to the scroll continuation.
                val veil = remember { mutableStateOf(false) }
                // The effect restarts whenever scrollTarget changes, cancelling the previous run,
                // and it also runs on first composition with a null target. It builds a
                // continuation from the TimelineRow items in reversed order and runs it in the
                // effect's coroutine scope.
                LaunchedEffect(scrollTarget) { ReplyScrollContinuation(timeline.filterIsInstance<TimelineRow>().asReversed(), true, lazyListState, viewModel, state, veil, 0)(this) }
                // Room sync pauses while messages are selected or once a successor room exists.
                // Each sync result goes to onRoomSynced.
                if (viewModel.isMember() && state.value.selection == null && successorRoomId.value == null) {
                    RoomSyncEffect(session, roomId, { viewModel.onRoomSynced(it) })
                }
                // The drafts that the account's other clients kept for this room stand above the composer.
                val composerBar: @Composable () -> Unit = { DraftsBanner(session, roomId) {
                    // The composer gets the shared text, reply, edit, attachment, recording and
                    // picker states, so the timeline and the composer act on the same values.
                    MessageComposer(
                        coroutineScope, viewModel, userRepository, profileRepository, session, roomId,
                        composerText, title, replyingTo, isDirect, editingEvent, imageLoader, state, view,
                        context, attachments, isRecording, composerExpanded, canAttach, onAttach,
                        emojiPickerVisible, stickerPickerVisible, mentionQuery, composerFocus,
                    )
                } }
                // The account's live location share in this room, with its stop.
                app.location.LiveLocationBanner(roomId, session.userId)
                // The partner id is read once so the null check and the argument below use the
                // same value.
                val partnerId = directUserId.value
                val selected = state.value.selection
                // The first true case wins: selection, then reply target, successor room, left
                // peer, left room, direct composer, then the plain composer. For example, a direct
                // room whose peer left and which also has a successor shows the successor bar.
                when {
                    // The forward and delete flags are asked of the view model in each
                    // composition, and the callbacks go in as method references.
                    selected != null -> SelectionActionBar(
                        selected.size,
                        viewModel.canForwardSelection(),
                        viewModel.canDeleteSelection(),
                        viewModel::forwardSelection,
                        viewModel::deleteSelection,
                        viewModel::clearSelection,
                    )
                    // No bottom bar while a target is set.
                    replyTarget != null -> Unit
                    successorRoomId.value != null -> SuccessorRoomBar(viewModel, profileRepository)
                    // This offers to invite again the peer who left this direct room.
                    isDirect.value && viewModel.leftPeerId != null -> InviteAgainBar(viewModel, viewModel.leftPeerId!!)
                    viewModel.hasLeft -> JoinAgainBar(viewModel)
                    // A direct room with a known partner wraps the same composer bar in
                    // DirectChatComposer.
                    isDirect.value && userRepository != null && partnerId != null ->
                        DirectChatComposer(userRepository, partnerId, title.value, composerBar)
                    else -> composerBar()
                }
            }
            // A picture tapped in the timeline opens in the media viewer, over the room.
            val viewedRowId = state.value.viewedRowId
            // Only TimelineRow items take part in viewing. Other timeline entries are dropped
            // here.
            val rows = timeline.filterIsInstance<TimelineRow>()
            // If no row has the viewed id, or that row has no message, nothing opens and
            // viewedRowId stays set.
            rows.firstOrNull { it.id == viewedRowId }?.message?.let { viewed ->
                val place = viewed.live?.location ?: viewed.location
                if (place != null) {
                    // Closing the card clears viewedRowId, and return@let skips the media viewer.
                    app.location.LocationMessageCard(place, viewed.senderName, viewed.sentAt, viewed.live) { state.value = state.value.copy(viewedRowId = null) }
                    return@let
                }
                // Every message in the timeline with media of any kind except FILE, in timeline
                // order, is passed with the viewed one.
                val pictures = rows.mapNotNull { row -> row.message?.takeIf { it.media != null && it.media.kind != MediaKind.FILE } }
                MediaViewer(viewed, pictures, imageLoader, roomId) { state.value = state.value.copy(viewedRowId = null) }
            }
            // A message menu's "+" opens the full emoji picker; a pick reacts with it.
            // A receipt's tap lists who read its message.
            state.value.readersSheet?.let { readers -> ProfileListSheet(readers, imageLoader) { state.value = state.value.copy(readersSheet = null) } }
            // A reaction's long press lists who reacted with it.
            state.value.reactionSheet?.let { reaction -> ProfileListSheet(reaction.senders, imageLoader) { state.value = state.value.copy(reactionSheet = null) } }
            // Picking an emoji toggles that reaction on the stored row, and dismissing clears
            // pickerOpenFor.
            state.value.pickerOpenFor?.let { rowId ->
                EmojiPickerSheet({ viewModel.toggleReaction(rowId, it) }, { state.value = state.value.copy(pickerOpenFor = null) })
            }
            // Poll pages are composed for members and non-members alike, and they share menuAction
            // with the menus.
            app.poll.RoomPollPages(session, viewModel, menuAction)
            val notice = state.value.notice
            // The when has no else branch, so every RoomNotice value must map to a string. ERROR,
            // VOICE_FAILED and JUMP_TO_DATE_FAILED share the generic error text.
            val message: String? = if (notice == null) {
                null
            } else {
                val noticeArg = state.value.noticeArg
                when (notice) {
                    RoomNotice.ERROR -> stringResource(R.string.bipe_error_generic)
                    RoomNotice.STICKER_SAVED -> stringResource(R.string.bipe_sticker_saved)
                    RoomNotice.STICKER_SAVE_FAILED -> stringResource(R.string.bipe_sticker_save_failed)
                    RoomNotice.COPIED -> stringResource(R.string.bipe_app_copied)
                    RoomNotice.REACTION_FAILED -> stringResource(R.string.bipe_app_reaction_failed)
                    RoomNotice.MESSAGE_EDIT_FAILED -> stringResource(R.string.bipe_app_message_edit_failed)
                    RoomNotice.MESSAGE_DELETE_FAILED -> stringResource(R.string.bipe_app_message_delete_failed)
                    RoomNotice.MESSAGE_REPORTED -> stringResource(R.string.bipe_app_message_reported)
                    RoomNotice.DM_INVITE_AGAIN_FAILED -> stringResource(R.string.bipe_dm_invite_again_failed)
                    RoomNotice.VOICE_KEEP_LIMIT -> stringResource(R.string.bipe_voice_keep_limit, "200")
                    RoomNotice.VOICE_FAILED -> stringResource(R.string.bipe_error_generic)
                    RoomNotice.FORWARD_DONE -> stringResource(R.string.bipe_forward_done)
                    // A missing noticeArg is formatted as an empty string, here and for
                    // PUBLIC_FEED_FAILED.
                    RoomNotice.FORWARD_FAILED -> stringResource(R.string.bipe_forward_failed, noticeArg ?: "")
                    RoomNotice.SELECT_FORWARD_DONE -> stringResource(R.string.bipe_select_forward_done)
                    RoomNotice.SELECT_LIMIT -> stringResource(R.string.bipe_select_limit, "10")
                    RoomNotice.SELECT_DELETE_FAILED -> stringResource(R.string.bipe_select_delete_failed)
                    RoomNotice.JUMP_TO_DATE_EMPTY -> stringResource(R.string.bipe_jump_to_date_empty)
                    RoomNotice.JUMP_TO_DATE_FAILED -> stringResource(R.string.bipe_error_generic)
                    RoomNotice.PUBLIC_FEED_FAILED ->
                        stringResource(R.string.bipe_group_public_feed_failed, noticeArg ?: "")
                }
            }
            // The effect runs again when the notice or its argument changes. It shows a short
            // toast, then clears both fields. The clear changes the keys, so the effect reruns
            // with a null message and does nothing. For example, COPIED shows the copied text
            // once, then state returns to no notice.
            LaunchedEffect(state.value.notice, state.value.noticeArg) {
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    // Clearing both fields lets the same notice fire again later, since an
                    // unchanged key would not restart the effect.
                    state.value = state.value.copy(notice = null, noticeArg = null)
                }
            }
        }
    }
}
