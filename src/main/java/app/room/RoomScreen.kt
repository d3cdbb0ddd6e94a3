package app.room

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.agenda.BusinessChatBar
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.media2.VoicePlayer
import app.people.UserRepository
import app.timeline.BannerLabels
import app.timeline.ChatRoomContent
import app.timeline.RoomTimelineState
import app.timeline.RoomTimelineViewModel
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * The room screen: the room's view model and what the screen keeps, drawn by [ChatRoomContent].
 * [threadRoot] shows the thread under that event instead of the whole room; [draftText] is what the
 * composer starts with. [onOpenGroup] opens a group's details, [openSheet] a direct chat partner's
 * profile, [onOpenRoom] another room by its id.
 */
@Composable
fun RoomScreen(
    session: AccountSession,
    media: ProfileRepository,
    roomId: String,
    onBack: () -> Unit,
    onOpenGroup: (() -> Unit)? = null,
    openSheet: ((String) -> Unit)? = null,
    people: UserRepository? = null,
    onOpenRoom: (String) -> Unit = {},
    draftText: String = "",
    threadRoot: String? = null,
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

    // What the header shows: the room's name and avatar, and for a direct chat its partner.
    val title = remember(roomId) { mutableStateOf("") }
    val avatarUrl = remember(roomId) { mutableStateOf<String?>(null) }
    val isDirect = remember(roomId) { mutableStateOf(false) }
    val isGroupRoom = remember(roomId) { mutableStateOf(false) }
    val directUserId = remember(roomId) { mutableStateOf<String?>(null) }
    val avatarMembers = remember(roomId) { mutableStateOf<List<String>>(emptyList()) }
    LaunchedEffect(session.userId, roomId) {
        val info = runCatching { session.client.getRoom(roomId)?.roomInfo() }.getOrNull() ?: return@LaunchedEffect
        val others = info.heroes.filter { it.userId != session.userId }
        val hero = if (info.isDm) others.firstOrNull() else null
        title.value = info.displayName ?: hero?.displayName ?: hero?.userId ?: roomId
        avatarUrl.value = if (info.isDm) hero?.avatarUrl else info.avatarUrl
        isDirect.value = info.isDm
        isGroupRoom.value = !info.isDm
        directUserId.value = hero?.userId
        avatarMembers.value = others.map { it.userId }
    }

    val partnerId = directUserId.value
    val bar = remember(partnerId) { partnerId?.let { BusinessChatBar(session, media, it) } }
    val onProfile: (() -> Unit)? = if (openSheet != null && partnerId != null) ({ openSheet(partnerId) }) else null
    val listState = remember(roomId) {
        RoomTimelineState(
            session, roomId, scope,
            BannerLabels(context.getString(R.string.bipe_you), context.getString(R.string.bipe_voice_message), { kind: Any? -> kind.toString() }),
        )
    }
    val voicePlayer = remember { VoicePlayer(context, media, scope) }
    // A picked file is sent to the room.
    val resultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.sendFile(context, uri)
    }
    val rows = viewModel.timelineRowsState.collectAsState()
    ChatRoomContent(
        state, context, viewModel, session, roomId, people, bar, null, LocalAppColors.current, listState, null,
        onOpenRoom, onBack, onProfile, onOpenGroup, isDirect, media, title, avatarUrl, directUserId, avatarMembers,
        threadRoot, isGroupRoom, remember { mutableStateOf(false) }, 0, remember { mutableStateOf(null) },
        remember { mutableStateOf(false) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        resultLauncher, remember { mutableStateOf(null) }, rememberLazyListState(), rows.value,
        viewModel.isLoadingState.collectAsState(), emptyList(), LocalView.current, { viewModel.loadOlder() },
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, isGroupRoom.value,
        remember { mutableStateOf(null) }, voicePlayer, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(false) },
        remember { mutableStateOf(false) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        remember { mutableStateOf(null) }, roomId, remember { mutableStateOf(null) },
        remember { mutableStateOf(viewModel.successorRoomId) }, scope, viewModel.composerTextState.collectAsState(),
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, true, { resultLauncher.launch("*/*") },
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        remember { mutableStateOf(null) },
    )()
}
