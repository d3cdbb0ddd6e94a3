package screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.people.UserRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import models.ChatRoom
import models.ReportPayload

/** Builds the problem report: [kind] 1 takes the typed [message] and [reason] with the names of the [attachments]. */
class ReportCalls(
    private val context: Context,
    private val attachments: SnapshotStateList<Any?>,
    private val message: MutableState<Any?>,
    private val reason: MutableState<Any?>,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> ReportPayload {
    override suspend fun invoke(scope: CoroutineScope): ReportPayload {
        val names = attachments.map { (it as? Uri)?.lastPathSegment ?: it.toString() }
        val text = (listOfNotNull(reason.value?.toString(), message.value?.toString()?.trim()) + names).filter { it.isNotEmpty() }.joinToString("\n")
        return ReportPayload(text)
    }
}

/** A chat's calls: [kind] 15 reads [room] again as the homeserver has it. */
class ChatCalls(private val chats: UserRepository, private val room: ChatRoom, completion: Continuation<*>?, private val kind: Int) : suspend () -> ChatRoom {
    override suspend fun invoke(): ChatRoom = ChatRoom(room.roomId, chats.session.client.getRoom(room.roomId)?.displayName())
}
