/*
 * Shows a chat-request card only while the account is invited to the room [roomId], and answers
 * the invite through that room. A LaunchedEffect looks the room up once per repository and room
 * id. While the lookup is pending, fails, or finds the room in any other membership, nothing is
 * drawn. Each button first clears the room state, then runs its answer in the composition's
 * coroutine scope: join, leave, or ignore the person and then leave.
 */
package app.people

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room

/**
 * A chat request from [contactId], named [title]: while the account is invited to the chat's room
 * [roomId], the card offers to accept it, to decline it, or to decline it and ignore the person.
 */
@Composable
fun ContactRequestCard(userRepository: UserRepository, contactId: String, title: String, roomId: String) {
    // Keyed by roomId, so a new room id starts again from null until its own lookup finishes.
    var request by remember(roomId) { mutableStateOf<Room?>(null) }
    LaunchedEffect(userRepository, roomId) {
        request = runCatching {
            // A thrown lookup error and a room that is not INVITED both end up as null, which
            // hides the card.
            userRepository.session.client.getRoom(roomId)?.takeIf { it.membership() == Membership.INVITED }
        }.getOrNull()
    }
    // Nothing below this line is composed while there is no invited room.
    val room = request ?: return
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    // The card goes at once; a failed answer leaves the invite as it was.
    val answer = { action: suspend () -> Unit ->
        request = null
        scope.launch { runCatching { action() } }
        Unit
    }
    Column(Modifier.fillMaxWidth().background(colors.surfaceRaised).padding(16.dp)) {
        Text(stringResource(R.string.bipe_app_notification_chat_request, title), color = colors.inkPrimary)
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { answer { room.join() } }) {
                Text(stringResource(R.string.bipe_app_request_accept))
            }
            OutlinedButton(onClick = { answer { room.leave() } }) {
                Text(stringResource(R.string.bipe_app_request_decline))
            }
            // The ignore runs before the leave inside one runCatching, so if ignoreUser throws,
            // the room is never left.
            TextButton(onClick = { answer { userRepository.ignoreUser(contactId); room.leave() } }) {
                Text(stringResource(R.string.bipe_app_request_decline_block), color = colors.trustDangerInk)
            }
        }
    }
}
