/*
 * Works as a no-argument callback that looks up the room by id; a missing room only sets
 * roomNotFound, while a found one sets the sending flags and then builds a ReportRoomAction in a
 * coroutine on scope.
 */
package app.people

import android.content.Context
import androidx.compose.runtime.MutableState
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends the report if the room can be found; otherwise flags the room as not found. */
internal class ReportChatSendAction(private val scope: CoroutineScope, private val client: AccountSession, private val roomId: String, private val roomNotFound: MutableState<Boolean>, private val sending: MutableState<Boolean>, private val reportFlag: Boolean, private val reportText: String?, private val onSent: (String) -> Unit, private val context: Context, private val reportError: MutableState<String>, private val busy: MutableState<Boolean>, private val people: UserRepository, private val sentFlag: MutableState<Boolean>, private val errorText: MutableState<Boolean>, private val finished: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
            // runCatching turns an exception from getRoom into null, so a failed lookup takes the
            // same not-found path as a missing room.
            val room = runCatching { client.client.getRoom(roomId = roomId) }.getOrNull()
            if (room == null) {
                roomNotFound.value = true
            } else {
                // Both flags change synchronously, before the coroutine is launched.
                sending.value = true
                roomNotFound.value = false
                scope.launch { ReportRoomAction(reportFlag, reportText, onSent, context, room, reportError, sending, roomNotFound, busy, people, sentFlag, roomId, errorText, finished) }
            }
    }
}
