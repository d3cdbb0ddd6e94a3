/*
 * Runs one device-link step picked by an integer variant: fetch a secret and submit it, refresh
 * through the controller, or tick a countdown. Each step reads and writes the controller's uiState
 * flow. The credentials step records a failure detail and shows an error, or hands the secret over
 * only while approvePhase is still LOADING.
 */
package app.linkdevice

import android.util.Log
import app.api.model.ApiException
import app.api.model.NetworkException
import app.api.model.ServerFailure
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class LinkAttemptJob(
    private val variant: Int,
    private val owner: LinkDeviceController,
) {
    /**
     * Variant 1 fetches credentials, variants 0, 2, 3 and 4 delegate to refresh, and any other
     * value runs the countdown.
     */
    suspend fun run() = when (variant) {
        1 -> runCredentials()
        0, 2, 3, 4 -> LinkDeviceController.refresh(owner)
        else -> runCountdown()
    }

    private suspend fun runCredentials() {
        val holder = owner.uiState

        val secret = try {
            LinkDeviceController.fetchSecret(owner)
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than being reported as a link
            // failure.
            throw cancelled
        } catch (err: ApiException) {
            // Only server failures supply an errcode; with errcode E the log ends in ": E" and
            // checkDetail becomes E, otherwise checkDetail falls back to "password-once".
            val code = (err as? ServerFailure)?.code?.errcode
            val suffix = code?.let { ": $it" } ?: ""
            Log.e("LinkDevice", "link failed (password-once$suffix)")
            holder.update { it.copy(checkDetail = code ?: "password-once") }
            owner.showError(
                if (err is NetworkException) LinkError.NETWORK else LinkError.GENERIC
            )
            return
        } catch (err: Exception) {
            Log.e("LinkDevice", "link failed (device-key)")
            holder.update { it.copy(checkDetail = "device-key") }
            owner.showError(LinkError.GENERIC)
            return
        }

        // If the phase left LOADING while the fetch was suspended, the secret is dropped.
        if (holder.value.approvePhase != ApprovePhase.LOADING) return

        // submitPendingSecret takes only the owner, so the secret is handed over through this
        // field first.
        owner.pendingSecret = secret
        LinkDeviceController.submitPendingSecret(owner)
    }

    private suspend fun runCountdown() {
        val holder = owner.uiState
        // For example, 3 seconds left gives three one-second decrements ending at 0, while 0 or
        // less returns at once.
        if (holder.value.secondsLeft <= 0) return

        do {
            delay(1000L)
            holder.update { it.copy(secondsLeft = it.secondsLeft - 1) }
        } while (holder.value.secondsLeft > 0)
    }
}
