package app.poll

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.room2.GroupTopBar
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineMessage
import app.ui.icons.AppIcon
import chat.bipe.app.R
import java.util.WeakHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// The poll pages' calls on the room's timeline (PollScreens' TimelineController is the room's view model).

/** What the room's menu asks of the poll pages: a new poll. */
data object CreatePoll

private val pollPages = WeakHashMap<RoomTimelineViewModel, MutableState<Any?>>()

/** The room's open poll page: a poll's event id (its page) or a PollData (its edit); null for none. */
val RoomTimelineViewModel.pollPage: MutableState<Any?>
    get() = synchronized(pollPages) { pollPages.getOrPut(this) { mutableStateOf(null) } }

/** The room menu's entry that makes a poll ([RoomPollPages] opens its page). */
@Composable
fun CreatePollMenuItem(menuAction: MutableState<Any?>, expanded: MutableState<Boolean>) {
    DropdownMenuItem(text = { Text(stringResource(R.string.bipe_app_poll_create_title)) }, onClick = { expanded.value = false; menuAction.value = CreatePoll })
}

/** A poll in the room's timeline: its results; a tap opens its page, where it is voted and ended. */
@Composable
fun RoomPollBubble(poll: PollData, viewModel: RoomTimelineViewModel) {
    Box(Modifier.testTag("room-poll").clickable(role = Role.Button) { viewModel.pollPage.value = poll.eventId }) { ShowPollResults(poll) }
}

/** Over the room: the poll page that its menu ([menuAction]) or a poll's bubble opened. */
@Composable
fun RoomPollPages(session: AccountSession, viewModel: RoomTimelineViewModel, menuAction: MutableState<Any?>) {
    val page = viewModel.pollPage
    val close = { menuAction.value = null; page.value = null }
    when (val open = if (menuAction.value == CreatePoll) CreatePoll else page.value) {
        CreatePoll -> ShowCreatePoll(viewModel, null, close)
        is PollData -> ShowCreatePoll(viewModel, open, close)
        is String -> ShowPollDetail(session, viewModel, open, { page.value = it }, close)
    }
}

private val messageFlows = WeakHashMap<RoomTimelineViewModel, StateFlow<List<TimelineMessage>>>()

/** The room's messages, oldest first, one flow per view model while it lives. */
val RoomTimelineViewModel.messagesFlow: StateFlow<List<TimelineMessage>>
    get() = synchronized(messageFlows) {
        messageFlows.getOrPut(this) {
            timelineRowsState.map { rows -> rows.mapNotNull { it.message } }
                .stateIn(scope, SharingStarted.Eagerly, timelineRowsState.value.mapNotNull { it.message })
        }
    }

/** The ids of the room's members; empty when they can't be read. */
suspend fun RoomTimelineViewModel.memberIds(session: AccountSession): List<String> = try {
    val ids = ArrayList<String>()
    session.client.getRoom(roomId)?.members()?.use { members ->
        while (true) {
            val chunk = members.nextChunk(100u) ?: break
            if (chunk.isEmpty()) break
            chunk.forEach { ids.add(it.userId) }
        }
    }
    ids
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    emptyList()
}

/** Ends the poll started by [eventId], with [text] as the end event's fallback text. */
suspend fun RoomTimelineViewModel.endPoll(eventId: String, text: String) {
    runCatching { timeline?.endPoll(eventId, text) }
}

/** Votes [answerId] in the poll started by [eventId]; false when the vote was not sent. */
suspend fun RoomTimelineViewModel.replyToPoll(eventId: String, answerId: String): Boolean {
    val current = timeline ?: return false
    return try {
        current.sendPollResponse(eventId, listOf(answerId))
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }
}

/** The poll page: its results, a vote button per answer while it runs, and edit and end for its author. */
@Composable
internal fun PollDetailContent(
    onClose: () -> Unit,
    poll: PollData?,
    colors: BipeColors,
    onEdit: (PollData) -> Unit,
    timeline: RoomTimelineViewModel,
    scope: CoroutineScope,
    voteError: String,
    members: State<List<String>>,
    confirmEnd: MutableState<Boolean>,
) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        GroupTopBar(stringResource(R.string.bipe_app_poll_title), onClose, AppIcon.X) {
            if (poll != null && poll.canEdit) TextButton(onClick = { onEdit(poll) }) { Text(stringResource(R.string.bipe_poll_edit)) }
            if (poll != null && poll.canEnd) {
                TextButton(onClick = { confirmEnd.value = true }) { Text(stringResource(R.string.bipe_app_poll_end), color = colors.trustDangerInk) }
            }
        }
        if (poll == null) return@Column
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ShowPollResults(poll)
            if (!poll.isEnded) {
                for (option in poll.options) {
                    Text(
                        option.text,
                        Modifier.fillMaxWidth().testTag("poll-vote").clickable(role = Role.Button) {
                            scope.launch {
                                if (!timeline.replyToPoll(poll.eventId, option.answerId)) {
                                    Toast.makeText(context, voteError, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }.padding(vertical = 8.dp),
                        color = if (option.isYourVote) colors.accentInk else colors.inkPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            if (poll.totalVotes != null && members.value.isNotEmpty()) {
                Text(
                    stringResource(R.string.bipe_app_poll_members_voted, poll.totalVotes.toString(), members.value.size.toString()),
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** The room's polls, newest first, with a button that loads older ones until the room's start. */
@Composable
internal fun PollHistoryContent(
    onBack: () -> Unit,
    items: State<PollsState>,
    polls: PollsTimelineController,
    colors: BipeColors,
) {
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val state = items.value
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        GroupTopBar(stringResource(R.string.bipe_poll_history), onBack, AppIcon.X)
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            items(state.polls, key = { it.eventId }) { poll ->
                Column(Modifier.padding(horizontal = 16.dp)) { ShowPollResults(poll) }
            }
            item {
                when {
                    state.isLoading -> CircularProgressIndicator(Modifier.padding(16.dp), color = colors.accentFill)
                    !state.reachedStart -> TextButton(onClick = { scope.launch { polls.paginateBackwards() } }) {
                        Text(stringResource(R.string.bipe_app_poll_load_more))
                    }
                    state.polls.isEmpty() -> Text(stringResource(R.string.bipe_app_poll_none), Modifier.padding(16.dp), color = colors.inkSecondary)
                }
            }
        }
    }
}
