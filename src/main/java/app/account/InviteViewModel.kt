/*
 * Holds invite-screen state in a StateFlow and updates it from account API calls. checkQuota moves
 * the phase from LOADING to READY, NONE_LEFT with a note, or FAILED. sendInvite checks the quota
 * again before creating an invite, and returns a SignupStart only when creation succeeds. Every
 * request runs through AccountApi.retryPolicy.runWithAccessToken, whose block receives the token.
 * Each function rethrows cancellation so that the coroutine can still be cancelled.
 */
package app.account

import android.content.Context
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.ServerFailure
import app.chat.SignupStart
import app.intent.AppUtils.createInvite
import app.intent.AppUtils.fetchInvites
import app.matrix.AccountSession
import chat.bipe.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.notifications.DispatchSuspendLambda

class InviteViewModel(
    private val context: Context,
    val session: AccountSession,
    private val api: AccountApi,
) {
    /**
     * Starts in LOADING, not busy, with no note or error, until checkQuota runs.
     */
    private val state = MutableStateFlow(InviteState(InvitePhase.LOADING, null, false, null))

    val uiState = state.asStateFlow()

    suspend fun checkQuota() {
        try {
            val invites = AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 7) as suspend () -> String) { token ->
                fetchInvites(api, token)
            }
            // Any available count of zero or less, for example 0, is shown as none left.
            if (invites.available > 0) state.value = state.value.copy(invitePhase = InvitePhase.READY)
            else showNoneLeft(invites.nextAvailableAt)
        } catch (error: CancellationException) {
            // Rethrown so that the general Exception catch below does not swallow cancellation.
            throw error
        } catch (error: Exception) {
            state.value = state.value.copy(invitePhase = InvitePhase.FAILED)
        }
    }

    private fun showNoneLeft(nextAt: String?) {
        val message = buildString {
            append(context.getString(R.string.bipe_invites_none_left))
            // The next-availability clause is added, after a space, only when the server sent a
            // time.
            if (nextAt != null) append(' ').append(context.getString(R.string.bipe_invites_next, app.messages.formatTimestamp(nextAt)))
        }
        state.value = state.value.copy(invitePhase = InvitePhase.NONE_LEFT, inviteNote = message)
    }

    suspend fun lookupInviter(start: SignupStart) {
        val link = start.link ?: return // link invites only
        try {
            // The returned value is not used, and only a thrown exception changes the flow.
            AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 7) as suspend () -> String) { token ->
                api.lookupInvite(token, link)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // A failed lookup is ignored.
        }
    }

    suspend fun sendInvite(isReturning: Boolean): SignupStart? {
        // A second call made while a send is running returns null without making any request.
        if (state.value.busy) return null
        state.value = state.value.copy(busy = true, error = null)
        var created: SignupStart? = null
        try {
            val invites = AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 7) as suspend () -> String) { token ->
                fetchInvites(api, token)
            }
            // The quota is fetched again here, so a stale READY phase cannot lead to a create when
            // none remain.
            if (invites.available <= 0) {
                showNoneLeft(invites.nextAvailableAt)
            } else {
                val new = AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 7) as suspend () -> String) { token ->
                    createInvite(api, token)
                }
                created = SignupStart(link = new.url, code = new.code, pendingId = null, isReturning = isReturning)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // If the server reports an exhausted quota during creation, the none-left note is
            // shown without a time. Other BipeExceptions give their own message, and anything else
            // gives the network error.
            if (error is ServerFailure && error.code == AgendaErrorCode.INVITE_QUOTA_EXHAUSTED) showNoneLeft(null)
            else
                state.value = state.value.copy(
                    error = if (error is BipeException) error.toUserMessage(context)
                    else context.getString(R.string.bipe_error_network)
                )
        } finally {
            // Runs on every path, including cancellation, so busy never stays true and block later
            // sends.
            state.value = state.value.copy(busy = false)
        }
        return created
    }
}
