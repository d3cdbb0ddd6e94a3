package app.agenda

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.matrix.AccountSession

/**
 * The agenda's effect while a member has a direct chat open (ChatRoomContent): for a business, the
 * chat [roomId] goes to the member's seat while nobody on the team has it (ActionLambda3 kind 3's
 * ChatAssignment.syncRoom, with the seats read first).
 */
@Composable
fun DirectChatEffect(session: AccountSession, roomId: String) {
    val scope = rememberCoroutineScope()
    val chats = remember(session) { ChatAssignment(ProfileNameCache(session), scope) }
    LaunchedEffect(chats, roomId) {
        runCatching { chats.refreshRooms() }
        chats.state.value.primarySeatId?.let { seat -> chats.syncRoom(roomId, seat, null) }
    }
}
