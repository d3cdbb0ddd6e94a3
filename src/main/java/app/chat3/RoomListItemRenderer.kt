/*
 * Renders one row of the room list by index and labels direct chats with their assignee before
 * drawing. When a current user exists and the row is a direct chat that is not news-like, its
 * last-message text is replaced by a label chosen from the chat's name token. The row's commands
 * are built from the shared states and callbacks, then passed with the open action to
 * ArchiveButton. While the list is not collapsed, the row matching the last listed room also
 * launches an effect keyed on the size of the count list.
 */
package app.chat3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.agenda.ChatState
import app.appearance.ProfileRepository
import chat.bipe.app.R

/**
 * Renders a single room list item within the LazyColumn.
 * Direct chats get an assignee label; the row of the last listed room starts an effect
 * keyed on the current count.
 */
class RoomListItemRenderer(
    private val items: ArrayList<RoomSummary>,
    private val currentUser: ChatState?,
    private val avatarResolver: ProfileRepository,
    private val viewModel: ChatListModel,
    private val onOpenRoom: (RoomSummary) -> Unit,
    private val listedRooms: ArrayList<RoomSummary>,
    private val filter: JoinMode,
    private val members: List<String>,
    private val unreadState: State<Int>,
    private val pinnedState: State<Set<String>>,
    private val onSelect: (RoomSummary) -> Unit,
    private val onPin: (RoomSummary) -> Unit,
    private val onMute: (RoomSummary) -> Unit,
    private val avatarState: MutableState<Map<String, String>>,
    private val collapsedState: MutableState<Boolean>,
    private val countState: MutableState<List<RoomSummary>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The user check and both flags must all hold; any other row is rendered unchanged.
        val isDmPrimary = currentUser != null && items[index].isDm && !items[index].isNewsLike
        val room =
            if (isDmPrimary) {
                val nameToken = currentUser!!.chatNameFor(items[index].roomId)
                val label =
                    when (nameToken) {
                        // No token gives a null label, which clears lastMessage instead of keeping
                        // the earlier text.
                        null -> null
                        currentUser!!.primarySeatId -> stringResource(R.string.bipe_chat_assignee_me)
                        else -> {
                            val seatName = currentUser!!.seatNameFor(nameToken)
                            // A missing seat name is passed as an empty string.
                            stringResource(R.string.bipe_chat_assignee_other, seatName.orEmpty())
                        }
                    }
                // copy leaves the entry in items untouched, so only this rendering carries the
                // label.
                items[index].copy(lastMessage = label)
            } else {
                items[index]
            }
        val commands =
            createChatCommands(
                members = members,
                chatNameStats = unreadState,
                teamSwitches = pinnedState,
                viewModel = viewModel,
                onTeamSwitch = onSelect,
                onMoveOut = onPin,
                onMute = onMute,
                onArchiveSwipe = avatarState,
                room = room
            )
        val openFn: () -> Unit = { onOpenRoom(room) }
        ArchiveButton(
            room,
            avatarResolver,
            viewModel.session.userId,
            commands,
            openFn
        )
        // Rows are matched by roomId, so an empty listedRooms matches no row.
        if (!collapsedState.value && room.roomId == listedRooms.lastOrNull()?.roomId) {
            val total = countState.value.size
            // remember keeps one instance per viewModel and filter, so the effect restarts only
            // when one of those or total changes. For example, a count list that grows from 20 to
            // 25 rooms relaunches it.
            val commandKey = remember(viewModel, filter) { ClearRoomLambda(viewModel, filter, null, 0) }
            LaunchedEffect(total, commandKey, block = commandKey as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }
}
