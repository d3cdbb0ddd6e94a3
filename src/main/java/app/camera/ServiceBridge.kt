package app.camera

import app.recovery.ProofResult
import kotlinx.coroutines.CompletableDeferred

/**
 * A browser sign-in flow that waits for its redirect: [primary] is the flow's id and [secondary]
 * completes with its outcome (CustomTabLauncher opens it, the link-done redirect completes it).
 */
class ServiceBridge(
    @JvmField val primary: Any?,
    @JvmField val secondary: CompletableDeferred<ProofResult>,
)
