package app.room2

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.RoomInfo

class RoomEffectHandler(
    private val state: RoomDetailsViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // kind picks the effect. 0 starts room work and the info subscription, 1 sets the name
        // text, and any other value sets the topic text.
        when (kind) {
            0 -> {
                val room = state.room
                val scope = state.scope
                var updatesToClose: Channel<RoomInfo>? = null
                if (room != null) {
                    scope.launch {
                        // Updates only report changes, so the current info is read once first.
                        runCatching { room.roomInfo() }.getOrNull()?.let(state::applyRoomInfo)
                        PowerLevelsLoader(state, room).load()
                    }
                    // Subscribe to room info updates only once, forwarding them through a conflated channel.
                    if (state.roomInfoSubscription == null) {
                        // A conflated channel keeps only the newest RoomInfo, so a slow consumer
                        // skips the updates in between.
                        val updates = Channel<RoomInfo>(Channel.CONFLATED)
                        updatesToClose = updates
                        state.roomInfoSubscription = room.subscribeToRoomInfoUpdates(RoomInfoForwarder(updates))
                        scope.launch { for (info in updates) state.applyRoomInfo(info) }
                    }
                }
                // Leaving the screen stops the room info updates; the next start subscribes again.
                return object : DisposableEffectResult {
                    override fun dispose() {
                        state.roomInfoSubscription?.cancel()
                        state.roomInfoSubscription = null
                        updatesToClose?.close()
                    }
                }
            }
            // p1 must be a String for kinds other than 0, or the cast throws.
            1 -> { state.nameText.value = p1 as String; return Unit }
            else -> { state.topicText.value = p1 as String; return Unit }
        }
    }

}
