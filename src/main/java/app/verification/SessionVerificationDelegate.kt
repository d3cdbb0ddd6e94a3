package app.verification

import app.channels.ChannelSource
import org.gallarel.rustcomponents.sdk.SessionVerificationControllerDelegate
import org.gallarel.rustcomponents.sdk.SessionVerificationData
import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails

internal class SessionVerificationDelegate(
    val events: ChannelSource,
) : SessionVerificationControllerDelegate {
    /**
     * Every callback only posts a marker or payload to the channel and does no other work here.
     */
    override fun didAcceptVerificationRequest() {
        events.send(DraftEntry)
    }

    override fun didCancel() {
        events.send(BrushShaderProvider)
    }

    override fun didFail() {
        events.send(CallEvent)
    }

    override fun didFinish() {
        events.send(EmoteRoom)
    }

    override fun didReceiveVerificationData(data: SessionVerificationData) {
        events.send(ReceivedData(data))
    }

    override fun didReceiveVerificationRequest(details: SessionVerificationRequestDetails) {
        events.send(ReceivedRequest(details))
    }

    override fun didStartSasVerification() {
        events.send(ClientHolder)
    }
}
