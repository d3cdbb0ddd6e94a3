package app.rooms

import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Room

/** The rooms of one signed-in client, looked up by id for the settings pages that open a chat. */
class RoomsRepository(val client: Client) {
    fun room(roomId: String): Room? = client.getRoom(roomId)
}
