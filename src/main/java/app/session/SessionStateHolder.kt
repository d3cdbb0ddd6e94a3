package app.session

import org.gallarel.rustcomponents.sdk.Room

/**
 * The rooms of one account session, each loaded through [loadRoom] on first use and kept until
 * the session stops.
 */
class SessionStateHolder(private val loadRoom: (String) -> Room?) {
    private val rooms = HashMap<String, Room>()

    /** The room with [roomId], loaded once; null when the client does not know it. */
    fun syncRoom(roomId: String): Room? = synchronized(rooms) {
        rooms[roomId] ?: loadRoom(roomId)?.also { rooms[roomId] = it }
    }

    fun clear() {
        synchronized(rooms) { rooms.clear() }
    }
}
