package app.agenda

import androidx.compose.runtime.Composable
import app.matrix.AccountSession

/**
 * The agenda's effect while a member has a direct chat open (ChatRoomContent). Its job is not
 * written yet: no file says what it does for [roomId] beyond being a direct chat's effect (the
 * nearest is ActionLambda3 kind 3, the business seat's ChatAssignment.syncRoom, and ChatAssignment
 * is not written), so it runs nothing for now.
 */
@Composable
fun DirectChatEffect(session: AccountSession, roomId: String) {
}
