/*
 * Turns each callback of the SDK verification delegate into a VerificationEvent on a channel.
 * Callbacks that carry data wrap it in ReceivedData or ReceivedRequest. Every send uses trySend,
 * so no callback ever suspends the thread that calls it.
 */
package app.verification

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.SessionVerificationControllerDelegate
import org.gallarel.rustcomponents.sdk.SessionVerificationData
import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails

internal class SessionVerificationDelegate(
    val events: SendChannel<VerificationEvent>,
) : SessionVerificationControllerDelegate {
    override fun didAcceptVerificationRequest() {
        // If the channel is full or closed, trySend fails and the ignored result means this event
        // is dropped.
        events.trySend(AcceptedRequest)
    }

    override fun didCancel() {
        events.trySend(Cancelled)
    }

    override fun didFail() {
        events.trySend(VerificationEvent.Failed)
    }

    override fun didFinish() {
        events.trySend(Finished)
    }

    override fun didReceiveVerificationData(data: SessionVerificationData) {
        events.trySend(ReceivedData(data))
    }

    override fun didReceiveVerificationRequest(details: SessionVerificationRequestDetails) {
        events.trySend(ReceivedRequest(details))
    }

    override fun didStartSasVerification() {
        events.trySend(StartedSas)
    }
}
