/*
 * Links an outside account to this one and turns the outcome into a message resource, or null when
 * there is nothing to show. The link is started with a token from flow, proven in a Custom Tab,
 * and the proof is sent back to complete it.
 */
package app.settings2

import android.content.Context
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.recovery.CustomTabLauncher
import app.recovery.FlowFailedOutcome
import app.recovery.Proof
import app.recovery.ProofSource
import chat.bipe.app.R

// Moved out of DeviceAuthRecovery.kt (DeviceAuth's account-link member) so that it builds without the
// recovery members. [flow] gives the account's access token for each try.

suspend fun DeviceAuth.getLinkErrorMessage(
    context: Context,
    api: AccountApi,
    provider: LinkProvider,
    flow: suspend () -> String?,
): Int? = try {
    val start = AccountApi.retryPolicy.runWithAccessToken(flow) { api.startLink(provider, it) }
    when (val result = CustomTabLauncher.openCustomTab(context, start)) {
        is Proof -> {
            AccountApi.retryPolicy.runWithAccessToken(flow) { api.completeLink(provider, result, it) }
            null
        }

        ProofSource -> null
        FlowFailedOutcome -> R.string.bipe_linked_account_error
    }
} catch (e: BipeException) {
    // A taken link gets its own message and a network fault gets the network one. Any other
    // BipeException gets the general link error.
    when ((e as? ServerFailure)?.code) {
        AgendaErrorCode.LINK_TAKEN -> R.string.bipe_linked_account_taken
        else -> if (e is NetworkException) {
            R.string.bipe_error_network
        } else {
            R.string.bipe_linked_account_error
        }
    }
}
