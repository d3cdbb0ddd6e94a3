/*
 * Forwards each SDK verification state update into a coroutine channel for a consumer to read.
 */
package app.verification

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.VerificationState
import org.gallarel.rustcomponents.sdk.VerificationStateListener

class VerificationStateForwarder(
    private val channel: SendChannel<VerificationState>,
) : VerificationStateListener {
    override fun onUpdate(status: VerificationState) {
        // The send does not suspend and its result is ignored, so a rejected update is lost.
        channel.trySend(status)
    }
}
