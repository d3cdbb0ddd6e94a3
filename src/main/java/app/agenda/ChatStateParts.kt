package app.agenda

/*
 * The types that ChatState (the business's chats: seats, assignments, notes) holds, written by P7
 * for the chat list; the notes' phases and the note itself are WorkNotesManager's.
 */

/** Where the business's notes stand: loading, read, or not read. */
enum class NotesPhase { LOADING, READY, FAILED }

/** How far a room's content is revealed. */
class RoomRevealPhase

/** A note that the business keeps on a chat (WorkNotesManager): its text, and when it was written (ms since the epoch). */
data class BipeBusinessToolNote(val body: String, val timestamp: Long)

/** A message that a chat's reply is due by. */
class BipeMessage
