package app.call

import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.CallDeclineListener

internal class CallDeclineHandler(
    val owner: CallSession
) : CallDeclineListener {

    /**
     * Runs the decline handler on the owner's scope instead of the thread that delivers the
     * callback.
     */
    override fun call(declinerUserId: String) {
        owner.scope.launch { owner.onCallDeclined(declinerUserId) }
    }
}
