/*
 * Bridges room-list loading-state callbacks into a producer channel, offering each state with
 * trySend so the callback never suspends.
 */
package app.chat3

import kotlinx.coroutines.channels.ProducerScope
import org.gallarel.rustcomponents.sdk.RoomListLoadingState
import org.gallarel.rustcomponents.sdk.RoomListLoadingStateListener

class RoomListLoadingAdapter(private val viewModel: ProducerScope<RoomListLoadingState>) : RoomListLoadingStateListener {
    override fun onUpdate(state: RoomListLoadingState) {
        viewModel.trySend(state)
    }
}
