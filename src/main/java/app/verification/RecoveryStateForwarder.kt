/*
 * Forwards each SDK recovery state update into a coroutine channel.
 */
package app.verification

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.RecoveryStateListener

class RecoveryStateForwarder(
    private val channel: SendChannel<RecoveryState>,
) : RecoveryStateListener {
    override fun onUpdate(state: RecoveryState) {
        // trySend never suspends; if the channel is full or closed, the update is dropped.
        channel.trySend(state)
    }
}
