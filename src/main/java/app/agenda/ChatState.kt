/*
 * Holds the loaded seats, chat assignments, reveal phases, notes and replies, with lookups from
 * seat ids to seat names.
 */
package app.agenda

import app.api.model.BipeChatAssignment
import app.api.model.SeatList

data class ChatState(
    val seats: SeatList?,
    val chats: Map<String, BipeChatAssignment>,
    val chatsLoaded: Boolean,
    val phases: Map<String, RoomRevealPhase>,
    val notes: List<BipeBusinessToolNote>,
    val notesPhase: NotesPhase,
    val replyBy: Map<String, BipeMessage>,
) {
    fun seatNameFor(seatId: String?): String? =
        seatId?.let { seats?.seats?.find { it.id == seatId }?.name }

    /**
     * Returns the assignee seat id from the room's assignment, not a display name; the result is
     * null when the room has no entry.
     */
    fun chatNameFor(roomId: String): String? = chats[roomId]?.assigneeSeatId

    val primarySeatId: String? get() = seats?.me?.seatId

    val hasSeatPair: Boolean
        get() {
            val s = seats ?: return false
            // True only when at least two seats are active and the current user has a seat id;
            // false while seats are null.
            return s.activeSeats().size >= 2 && s.me?.seatId != null
        }

    override fun toString(): String =
        "State(seats=$seats, chats=$chats, chatsLoaded=$chatsLoaded, phases=$phases, notes=$notes" +
            ", notesPhase=$notesPhase, replyBy=$replyBy)"
}
