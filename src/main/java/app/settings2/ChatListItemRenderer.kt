/*
 * Draws one chat-list row for the chat at a given index: its name as a toggle row, plus a check
 * icon when the shared selected-room state holds that chat's room id. The click callback is kept
 * across recompositions while its keys stay the same, and it gets the same state object the row
 * reads.
 */
package app.settings2

import android.content.SharedPreferences
import android.view.View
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
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import chat.bipe.app.R

/** One row of the chat list: the chat's toggle row, with a check mark when it is the selected chat. */
class ChatListItemRenderer(
	private val chats: ArrayList<Pair<String, String>>,
	private val preferences: SharedPreferences,
	private val userId: String,
	private val onClick: (String) -> Unit,
	private val view: View,
	private val state: MutableState<String?>,
) {
	@Composable
	operator fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		val currentChats = chats
		// Each pair holds the room id first and the display name second; an index past the list's
		// end throws.
		val currentChat = currentChats[index]
		val roomId = currentChat.first
		val chatName = currentChat.second

		Row(verticalAlignment = Alignment.CenterVertically) {
			Column(Modifier.weight(1f)) {
				val isSelected = state.value == roomId
				showToggleRow(
					chatName,
					selected = isSelected,
					onClick = remember(roomId, preferences, userId, onClick, view) {
						// Every key but state is listed; a new roomId, preferences, userId,
						// onClick or view rebuilds the callback.
						ActionCallback(roomId, preferences, userId, onClick, view, state)
					},
				)
			}
			// A null selection matches no room id, so no row shows a check mark.
			if (state.value == roomId) {
				Icon(
					painter = painterResource(R.drawable.phosphor_check),
					contentDescription = null,
					modifier = Modifier.padding(end = 16.dp).size(18.dp),
					tint = LocalAppColors.current.inkPrimary,
				)
			}
		}
	}
}
