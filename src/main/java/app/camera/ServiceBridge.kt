package app.camera

import app.recovery.ProofResult
import app.recovery.ProofSource
import kotlinx.coroutines.CompletableDeferred

/**
 * A browser sign-in flow that waits for its redirect: [primary] is the flow's id and [secondary]
 * completes with its outcome (CustomTabLauncher opens it, the link-done redirect completes it).
 */
class ServiceBridge(
    @JvmField val primary: Any?,
    @JvmField val secondary: CompletableDeferred<ProofResult>,
) {
    /**
     * Back in the app without the redirect: the flow ends as cancelled. A redirect that already
     * completed it keeps its outcome.
     */
    fun resume() {
        secondary.complete(ProofSource)
    }
}
