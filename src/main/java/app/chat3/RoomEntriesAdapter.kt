/*
 * Forwards each batch of room-list entry updates from the SDK listener into a producer channel
 * without suspending.
 */
package app.chat3

import kotlinx.coroutines.channels.ProducerScope
import org.gallarel.rustcomponents.sdk.RoomListEntriesListener
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate

class RoomEntriesAdapter(private val viewModel: ProducerScope<List<RoomListEntriesUpdate>>, private val kind: Int) : RoomListEntriesListener {
    override fun onUpdate(list: List<RoomListEntriesUpdate>) {
        viewModel.trySend(list)
    }
}
