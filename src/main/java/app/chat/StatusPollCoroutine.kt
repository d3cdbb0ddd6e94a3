package app.chat

import app.api.model.BipeSignupConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Start-up work of the join flow: loads the signup config, or applies a referrer invite code. */
class StatusPollCoroutine(
    private val caseIndex: Int,
    private val viewModel: JoinGroupViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        if (caseIndex == 0) {
            val config: BipeSignupConfig? =
                withTimeoutOrNull(3_000L) {
                    viewModel.loadSignupConfig()
                }
            // Without a config, the flow stays invite-only.
            viewModel.inviteOnly = (config?.inviteRequired ?: true)
            viewModel.pendingName = config?.termsVersion
            viewModel.refreshGroupFlow()
            return
        }
        // Any caseIndex other than 0 applies the install referrer, but never replaces an invite
        // that is already pending.
        val referrer = InviteApi(viewModel.context, 7).readInstallReferrer()
        if (referrer != null && viewModel.pendingInvite.value == null) {
            viewModel.resolveInvite(referrer)
        }
    }
}
