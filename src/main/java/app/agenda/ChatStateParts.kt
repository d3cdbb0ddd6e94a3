package app.agenda

/*
 * The types that ChatState (the business's chats: seats, assignments, notes) holds, written by P7
 * for the chat list: no file shows more of them than their names and NotesContent's two phases.
 */

/** Where the business's notes stand. */
enum class NotesPhase { LOADING, FAILED }

/** How far a room's content is revealed. */
class RoomRevealPhase

/** A note of the business's tools. */
class BipeBusinessToolNote

/** A message that a chat's reply is due by. */
class BipeMessage
