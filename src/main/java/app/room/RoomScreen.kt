package app.room

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.agenda.BusinessChatBar
import app.api.model.AccountApi
import app.room2.AttachedFile
import app.room2.GroupDetailsScreen
import app.room2.RoomScreenActions
import app.appearance.ProfileRepository
import app.appearance.buildHeroAvatars
import app.location.RoomAttachments
import app.matrix.AccountSession
import app.media2.VoicePlayer
import app.people.Person
import app.people.UserRepository
import app.rooms.ToggleState
import app.timeline.BannerLabels
import app.timeline.ChatRoomContent
import app.timeline.RoomTimelineState
import app.timeline.RoomTimelineViewModel
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * What the room host (app.room2.RoomScreen) shows: the details of [infoRoomId] while they are open,
 * else the room [activeRoomId] (the host's own room until another opens). Files picked through the
 * host ([attachmentPickerOpen]) come back as [attachments] and are sent to the room; a linked room
 * asks the host before it opens.
 */
@Composable
fun RoomContent(
    session: AccountSession,
    api: AccountApi,
    media: ProfileRepository,
    searchOpen: Boolean,
    onOpenRoom: (String) -> Unit,
    attachmentPickerOpen: Boolean,
    infoRoomId: String?,
    activeRoomId: String?,
    onClose: (() -> Unit)?,
    actions: RoomScreenActions,
    attachments: List<AttachedFile>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris -> actions.attach(uris.map(::AttachedFile)) }
    if (attachmentPickerOpen) LaunchedEffect(Unit) { picker.launch("*/*") }
    if (activeRoomId == null) {
        LaunchedEffect(Unit) { actions.openInitialRoom() }
        return
    }
    if (infoRoomId != null) {
        BackHandler { actions.showInfo(null) }
        GroupDetailsScreen(session, media, infoRoomId, { actions.showInfo(null) }) { onClose?.invoke() }
        return
    }
    val people = remember(session) { UserRepository(context, session, api, media, scope) }
    // A direct chat's header opens its partner's profile, over the chat until closed.
    val profileOf = remember(activeRoomId) { mutableStateOf<String?>(null) }
    profileOf.value?.let { partner ->
        app.people.PeopleScreens.PersonProfileHost(people, partner, onOpenRoom) { profileOf.value = null }
        return
    }
    BackHandler { onClose?.invoke() }
    RoomScreen(session, media, activeRoomId, { onClose?.invoke() }, { actions.showInfo(activeRoomId) }, { profileOf.value = it }, people = people, onOpenRoom = actions.openRoomLink, actions = actions, attachments = attachments)
}

/**
 * The room screen: the room's view model and what the screen keeps, drawn by [ChatRoomContent].
 * [threadRoot] shows the thread under that event instead of the whole room; [draftText] is what the
 * composer starts with. [onOpenGroup] opens a group's details, [openSheet] a direct chat partner's
 * profile, [onOpenRoom] another room by its id. The room's menu mutes it ([toggle]) and leaves it
 * ([onLeave]); [isHighlighted] marks its newest message once it shows ([onHighlightShown]).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoomScreen(
    session: AccountSession,
    media: ProfileRepository,
    roomId: String,
    onBack: () -> Unit,
    onOpenGroup: (() -> Unit)? = null,
    openSheet: ((String) -> Unit)? = null,
    onLeave: (() -> Unit)? = null,
    toggle: ToggleState? = null,
    people: UserRepository? = null,
    onOpenRoom: (String) -> Unit = {},
    draftText: String = "",
    threadRoot: String? = null,
    actions: RoomScreenActions? = null,
    attachments: List<AttachedFile> = emptyList(),
    isHighlighted: Boolean = false,
    onHighlightShown: () -> Unit = {},
) {
    val context = LocalContext.current
    // The view model lives as long as this screen shows this room (or thread).
    val owner = remember(roomId, threadRoot) {
        object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
    }
    DisposableEffect(owner) { onDispose { owner.viewModelStore.clear() } }
    val viewModel = viewModel(owner, key = "$roomId/$threadRoot") {
        RoomTimelineViewModel(context, session, roomId, threadRoot, fallbackName = draftText)
    }
    val scope = rememberCoroutineScope()

    // The screen's interaction state and the view model's are kept the same both ways.
    val state = remember(viewModel) { mutableStateOf(viewModel.timelineUiState.value) }
    LaunchedEffect(viewModel) { viewModel.timelineUiState.collect { state.value = it } }
    LaunchedEffect(viewModel) { snapshotFlow { state.value }.collect { viewModel.timelineUiState.value = it } }

    // A thread opened from one of the room's messages shows over the room; back returns to the room.
    val openThread = state.value.openThreadRoot
    if (threadRoot == null && openThread != null) {
        val close = { state.value = state.value.copy(openThreadRoot = null) }
        BackHandler(onBack = close)
        RoomScreen(session, media, roomId, close, people = people, onOpenRoom = onOpenRoom, threadRoot = openThread)
        return
    }

    // What the header shows: the room's name and avatar, and for a direct chat its partner.
    val title = remember(roomId) { mutableStateOf("") }
    val avatarUrl = remember(roomId) { mutableStateOf<String?>(null) }
    val isDirect = remember(roomId) { mutableStateOf(false) }
    val isGroupRoom = remember(roomId) { mutableStateOf(false) }
    val directUserId = remember(roomId) { mutableStateOf<String?>(null) }
    val avatarMembers = remember(roomId) { mutableStateOf<List<Person>>(emptyList()) }
    LaunchedEffect(session.userId, roomId) {
        val info = runCatching { session.client.getRoom(roomId)?.roomInfo() }.getOrNull() ?: return@LaunchedEffect
        val others = info.heroes.filter { it.userId != session.userId }
        val hero = if (info.isDm) others.firstOrNull() else null
        title.value = info.displayName ?: hero?.displayName ?: hero?.userId ?: roomId
        avatarUrl.value = if (info.isDm) hero?.avatarUrl else info.avatarUrl
        isDirect.value = info.isDm
        isGroupRoom.value = !info.isDm
        directUserId.value = hero?.userId
        avatarMembers.value = buildHeroAvatars(info, session.userId)
    }

    val partnerId = directUserId.value
    val bar = remember(partnerId) { partnerId?.let { BusinessChatBar(session, media, it) } }
    val onProfile: (() -> Unit)? = if (openSheet != null && partnerId != null) ({ openSheet(partnerId) }) else null
    val listState = remember(roomId) {
        RoomTimelineState(
            session, roomId, scope,
            BannerLabels(context.getString(R.string.bipe_you), context.getString(R.string.bipe_app_media_voice), { resId: Int -> context.getString(resId) }),
        )
    }
    val voicePlayer = remember { VoicePlayer(context, media, scope) }
    // A picked file is sent to the room.
    val resultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.sendFile(context, uri)
    }
    // The composer's "+": photos, the camera, a file, a location or a sticker (app.location).
    val attachOpen = remember { mutableStateOf(false) }
    // Files that the host's picker brought are sent, then the host forgets them.
    LaunchedEffect(attachments) {
        if (attachments.isEmpty()) return@LaunchedEffect
        attachments.forEach { viewModel.sendFile(context, it.uri) }
        actions?.attach(emptyList())
    }
    val rows by viewModel.timelineRowsState.collectAsState()
    // Shown as nothing: what the screen has no source for.
    val nothing: State<Any?> = remember { mutableStateOf(null) }
    val lazyListState = rememberLazyListState()
    val dateJump = rememberDateJump(lazyListState, viewModel)
    // The reversed list keeps its rows by key, so a new newest row lands below the view: it is brought
    // into view while the list showed the row before it, or a follow was under way, and always for
    // one's own message (the first load jumps, later rows animate).
    val newestRowId = remember(roomId) { mutableStateOf<String?>(null) }
    val following = remember(roomId) { mutableStateOf(false) }
    LaunchedEffect(rows) {
        val newest = rows.lastOrNull() ?: return@LaunchedEffect
        val last = newestRowId.value
        if (newest.id == last) return@LaunchedEffect
        newestRowId.value = newest.id
        val shown = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
        if (last == null || shown == last || following.value || newest.message?.isOwn == true) {
            following.value = true
            if (last == null) lazyListState.scrollToItem(0) else lazyListState.animateScrollToItem(0)
            following.value = false
        }
    }
    // The newest message is marked once, when the room opens highlighted (its row reads the room's highlighted row).
    val highlightedEvent = remember(roomId) { mutableStateOf<Any?>(null) }
    LaunchedEffect(isHighlighted, rows.isNotEmpty()) {
        val newest = rows.lastOrNull { it.message != null } ?: return@LaunchedEffect
        if (!isHighlighted) return@LaunchedEffect
        viewModel.highlightRow(newest.id)
        onHighlightShown()
    }
    CompositionLocalProvider(LocalRoomMenu provides RoomMenu(toggle, onLeave)) {
    ChatRoomContent(
        state = state,
        context = context,
        viewModel = viewModel,
        session = session,
        roomId = roomId,
        userRepository = people,
        bar = bar,
        threadTitle = null,
        palette = LocalAppColors.current,
        listState = listState,
        replyTarget = null,
        profileRepository = onOpenRoom,
        isCompact = onBack,
        scope = onProfile,
        isGroup = onOpenGroup,
        isDirect = isDirect,
        imageLoader = media,
        title = title,
        avatarUrl = avatarUrl,
        directUserId = directUserId,
        avatarMembers = avatarMembers,
        threadRootId = threadRoot,
        isGroupRoom = isGroupRoom,
        groupMenuExpanded = remember { mutableStateOf(false) },
        groupMenuBadge = 0,
        menuAction = remember { mutableStateOf(null) },
        directMenuExpanded = remember { mutableStateOf(false) },
        directMenuDialog = remember { mutableStateOf(null) },
        directMenuSheet = remember { mutableStateOf(null) },
        resultLauncher = resultLauncher,
        pendingRoomLink = remember { mutableStateOf(null) },
        lazyListState = lazyListState,
        timeline = rows,
        timelineLoad = viewModel.isLoadingState.collectAsState(),
        receipts = emptyList(),
        view = LocalView.current,
        onLoadMore = viewModel::loadOlder,
        highlightedEvent = highlightedEvent,
        // The rows' content (VoiceMessageContent) reads these two as the keyboard's visibility and the voice player's state.
        readMarker = rememberUpdatedState(WindowInsets.isImeVisible),
        showSenderNames = isGroupRoom.value,
        typingUsers = voicePlayer.state.collectAsState(),
        voicePlayer = voicePlayer,
        playingVoice = remember { mutableStateOf(null) },
        downloads = nothing,
        uploads = nothing,
        reactions = nothing,
        showDatePicker = dateJump.showDatePicker,
        isScrolling = dateJump.isScrolling,
        visibleDate = dateJump.visibleDate,
        stickyDate = dateJump.stickyDate,
        roomPrompt = remember { mutableStateOf(null) },
        promptKey = roomId,
        blockStatus = remember { mutableStateOf(null) },
        successorRoomId = remember { derivedStateOf { viewModel.successorRoomId } },
        coroutineScope = scope,
        composerText = viewModel.composerTextState.collectAsState(),
        replyingTo = remember { derivedStateOf { state.value.replyingTo } },
        editingEvent = remember { derivedStateOf { state.value.editing } },
        attachments = nothing,
        isRecording = viewModel.recording.collectAsState(),
        composerExpanded = remember { mutableStateOf(null) },
        canAttach = true,
        onAttach = { attachOpen.value = true },
        emojiPickerVisible = remember { mutableStateOf(null) },
        stickerPickerVisible = remember { mutableStateOf(null) },
        mentionQuery = remember { mutableStateOf(null) },
        composerFocus = remember { mutableStateOf(null) },
    )()
    }
    RoomAttachments(attachOpen, viewModel, session, media, threadRoot)
}

/** The open room's mute switch and its leave, which its menus offer (RoomScreenParts). */
class RoomMenu(val toggle: ToggleState?, val onLeave: (() -> Unit)?)

val LocalRoomMenu = staticCompositionLocalOf<RoomMenu?> { null }
