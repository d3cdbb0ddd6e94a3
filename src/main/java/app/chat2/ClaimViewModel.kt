/*
 * Keeps claim-flow state in a MutableStateFlow and exposes it read-only through stateFlow.
 * submitClaim uses the busy flag to turn away a second run. It launches the given suspending
 * action in scope with the session's access token and calls onChange on success. On failure,
 * errorMessageFor turns the exception into a string resource, which is shown as a Notice tied to
 * the KeyStatus part. verifyClaim and copyToClipboard write the phase and the notice directly.
 */
package app.chat2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.api.model.ApiClient
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.matrix.AccountSession
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClaimViewModel(
    val session: AccountSession,
    val api: ApiClient,
    internal val scope: CoroutineScope,
    private val onChange: () -> Unit,
) {

    /**
     * Starts in the NONE phase, not busy, with no notice.
     */
    val state = MutableStateFlow(ClaimState2(ClaimState.NONE, false, null))
    val stateFlow = state.asStateFlow()

    /**
     * NetworkException maps to the network message, ServerFailure maps by code ordinal, and every
     * other exception maps to the generic message. For example, ordinal 0 gives the domain message
     * while the phase is a Claim and the CNPJ message otherwise.
     */
    fun errorMessageFor(e: Exception): Int = when {
        e is NetworkException -> R.string.bipe_error_network
        e is ServerFailure ->
            // Matched by position in the server's error-code enum.
            when (e.code.ordinal) {
                0 ->
                    if (state.value.phase is Claim) R.string.bipe_claim_domain_invalid else R.string.bipe_claim_cnpj_invalid
                10 -> R.string.bipe_error_rate_limited
                51 -> R.string.bipe_claim_cnpj_invalid
                52 -> R.string.bipe_claim_rejected
                53 -> R.string.bipe_claim_cnpj_taken
                54 -> R.string.bipe_claim_signature_invalid
                else -> R.string.bipe_error_generic
            }
        else -> R.string.bipe_error_generic
    }

    suspend fun verifyClaim(cnpj: String)  {
        val business = api.getBusiness(cnpj)
        // A null lookup result leaves the state untouched and posts no notice.
        if (business != null) {
            state.update { it.copy(phase = Claim(business)) }
        }
    }

    fun copyToClipboard(
        context: Context,
        value: String,
        part: KeyStatus,
    ) {
        // If the clipboard service is unavailable, nothing is copied, but the "copied" notice
        // below is still posted.
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(null, value))
        state.update { it.copy(notice = Notice(part, R.string.bipe_claim_copied)) }
    }

    fun submitClaim(part: KeyStatus, onDone: suspend (String) -> Any?) {
        // A call made while a previous submit is still running is ignored.
        if (state.value.busy) {
            return
        }

        state.update { it.copy(busy = true, notice = null) }

        scope.launch {
            val notice = try {
                // A null access token throws here, and that exception is caught below like any
                // other, so it ends as the generic notice.
                onDone(session.accessToken!!)
                onChange()
                null
            } catch (e: Exception) {
                Notice(part, errorMessageFor(e))
            }
            // Runs on both paths, so busy is always cleared; success sets the notice to null,
            // which removes any earlier error.
            state.update { it.copy(busy = false, notice = notice) }
        }
    }
}
