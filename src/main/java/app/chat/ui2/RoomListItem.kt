/*
 * Renders one row of a lazy room list from a shared list of chat summaries and shared selection
 * and progress states. Each call to invoke draws the summary at the given index and marks the row
 * selected when its room id equals the selected room's id. It also draws a check icon after a
 * selected row. The row's click handler comes from openRoomAction, which receives the same
 * selection, pending, busy and dismiss state holders for every row, so all rows of one instance
 * share that state.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.chat3.renderChatItem
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import app.dalbera.ui.AppColors
import org.gallarel.rustcomponents.sdk.Timeline

class RoomListItem(
    private val items: List<ChatSummary>,
    private val selectedRoom: MutableState<ChatSummary?>,
    private val colors: AppColors,
    private val actions: ProfileRepository,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val client: RoomListStore,
    private val pendingState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val dismissState: MutableState<Pair<String, Timeline>?>,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws; the list is read as given and is
        // not filtered or copied here.
        val room = items[index]
        // Rows match by roomId, not by object identity, so a fresh summary of the same room still
        // counts as selected. When no room is selected the left side is null and never equals a
        // real id.
        val selected = selectedRoom.value?.roomId == room.roomId
        val state = pendingState
        Row(
            modifier =
                Modifier
                    .semantics(
                        mergeDescendants = false,
                    ) { this.selected = selected },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f, fill = true),
            ) {
                val onClick =
                    remember(
                        selectedRoom,
                        enabled,
                        scope,
                        client,
                        room,
                    ) {
                        openRoomAction(
                            room = room,
                            pendingState = state,
                            enabled = enabled,
                            scope = scope,
                            selectedRoom = selectedRoom,
                            client = client,
                            busyState = busyState,
                            dismissState = dismissState,
                        )
                    }
                renderChatItem(
                    room,
                    actions,
                    onClick = onClick,
                )
            }
            // The icon is composed only for the selected row, so unselected rows do not load the
            // drawable.
            if (selected) {
                val check = painterResource(R.drawable.phosphor_check)
                Icon(
                    painter = check,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(
                                end = 16.dp,
                            ).size(20.dp),
                    tint = colors.inkSecondary,
                )
            }
        }
    }
}
