package invite

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.room2.SendStatusMapper
import org.gallarel.rustcomponents.sdk.Room
import kotlinx.coroutines.flow.MutableStateFlow

/** What an invite of one person gives: done, refused by them, or failed (the request, or another error). */
enum class InviteStatus { INVITED, REFUSED, FAILED }

/**
 * A batch of invites into one room (EmoteSyncCoroutine's inviteAll): the people still to invite, what
 * each invite gave, the room a refusal points to, and the batch's send status; [publishState] hands
 * the whole to [state].
 */
class InviteSession {
    val pendingUserIds: MutableSet<String> = LinkedHashSet()
    val inviteStates: MutableMap<String, InviteStatus> = LinkedHashMap()
    val failedStates: MutableMap<String, InviteStatus> = LinkedHashMap()
    val targetRoomId: MutableState<String?> = mutableStateOf(null)
    val sendStatus: MutableState<SendStatusMapper> = mutableStateOf(SendStatusMapper.SENDING)
    val state = MutableStateFlow<Map<String, InviteStatus>>(emptyMap())

    fun publishState() {
        state.value = inviteStates + failedStates
    }
}

/** An invite's outcome by its error: none (invited), a refusal (forbidden), a failed request, or another error. */
object ErrorClassifier {
    enum class Kind { INVITED, REFUSED, REQUEST_FAILED, OTHER }

    fun classify(error: Throwable?): Kind = when {
        error == null -> Kind.INVITED
        error.message.orEmpty().contains("forbidden", ignoreCase = true) -> Kind.REFUSED
        error is java.io.IOException -> Kind.REQUEST_FAILED
        else -> Kind.OTHER
    }
}

/** Whether a room may take the people a refusal points elsewhere: a room that isn't a direct chat. */
object InviteSender {
    suspend fun isEligible(room: Room): Boolean = !room.roomInfo().isDirect
}
