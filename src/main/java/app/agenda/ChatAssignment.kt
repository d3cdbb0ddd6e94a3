package app.agenda

import androidx.compose.runtime.mutableStateOf
import app.api.model.ChatAssignmentList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The business's chats with its customers and who on the team has each ([state]: the seats and the
 * chats' assignments, read through the business client [business]); a direct chat that a seat opens
 * goes to that seat while nobody has it (syncRoom).
 */
class ChatAssignment(val business: ProfileNameCache, private val scope: CoroutineScope) {
    val state = mutableStateOf(ChatState(null, emptyMap(), false, emptyMap(), emptyList(), NotesPhase.LOADING, emptyMap()))

    /** Reads the team's seats and the chats' assignments again. */
    suspend fun refreshRooms() {
        val seats = business.loadReport()
        val chats = business.withSessionApi<ChatAssignmentList>(BusinessEndpointLambda(4)).chats
        state.value = state.value.copy(seats = seats, chats = chats.associateBy { it.roomId }, chatsLoaded = true)
    }

    /** Whether [roomId] is a direct chat of the business's account: only those go to a seat. */
    suspend fun isDirectRoom(roomId: String): Boolean =
        runCatching { business.session.client.getRoom(roomId)?.roomInfo()?.isDm }.getOrNull() == true

    /** The direct chat [roomId] goes to the seat [seatId] when nobody has it ([completion] is R8's frame, always null). */
    @Suppress("UNUSED_PARAMETER")
    fun syncRoom(roomId: String, seatId: String, completion: Continuation<*>?) {
        scope.launch {
            try {
                if (!isDirectRoom(roomId)) return@launch
                if (!state.value.chatsLoaded) refreshRooms()
                if (state.value.chats[roomId]?.assigneeSeatId == null) {
                    business.withSessionApi<Any?>(BookingRequestLambda(3, roomId, seatId, "", null))
                    refreshRooms()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Another seat took it first, or this account has no team: the chat stays as it is.
            }
        }
    }
}
