/*
 * Turns a sign-in redirect into a flow outcome, hands it to the waiting custom-tab session, then
 * brings MainActivity back. The flow id and token must match FlowState.ID_REGEX. An error
 * parameter yields Cancelled only for the value "cancelled" and FailedFlow for anything else. The
 * outcome is delivered only when its flow id equals the session's primary id. Whether or not
 * anything is delivered, MainActivity is started and this activity finishes.
 */
package chat.bipe.app.recovery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.account2.BipeLinkDone
import app.account2.BipeLinkProof
import app.account2.Cancelled
import app.account2.FailedFlow
import app.account2.FlowState
import app.recovery.CustomTabLauncher
import app.recovery.FlowFailedOutcome
import app.recovery.Proof
import app.recovery.ProofSource
import chat.bipe.app.MainActivity

/**
 * Receives the link-done redirect of a sign-in flow, completes the pending
 * flow with its outcome and returns to [MainActivity].
 */
class LinkDoneActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.data
        if (data != null) {
            val parsed: FlowState? =
                if (data.scheme == "chat.bipe.app" && data.path == "/link-done") {
                    // A missing or non-matching flow parameter leaves parsed null, so no session
                    // is completed.
                    data.getQueryParameter("flow")
                        ?.takeIf { FlowState.ID_REGEX.matches(it) }
                        ?.let { flowId ->
                            val error = data.getQueryParameter("error")
                            if (error != null) {
                                if (error == "cancelled") Cancelled(flowId) else FailedFlow(flowId)
                            } else {
                                // The token arrives in the fragment.
                                val token = data.fragment?.takeIf { FlowState.ID_REGEX.matches(it) }
                                // A missing or malformed token still ends the flow as failed
                                // instead of dropping the redirect.
                                if (token != null) BipeLinkDone(flowId, token) else FailedFlow(flowId)
                            }
                        }
                } else {
                    null
                }
            if (parsed != null) {
                val session = CustomTabLauncher.tabSession
                // A redirect for any flow other than the pending one is ignored, so a stale
                // redirect cannot complete the current session.
                if (session != null && parsed.flowId == session.primary) {
                    val proof = when (parsed) {
                        is BipeLinkDone -> Proof(
                            BipeLinkProof(
                                flowId = parsed.flowId,
                                handoff = parsed.token,
                            ),
                        )

                        is Cancelled -> ProofSource

                        is FailedFlow -> FlowFailedOutcome
                    }
                    session.secondary.complete(proof)
                }
            }
        }
        // CLEAR_TOP with SINGLE_TOP delivers to an existing MainActivity through onNewIntent
        // instead of stacking a new instance.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
        finish()
    }
}
