/*
 * Stand-in for the account server's reset of a forgotten account PIN (POST v1/me/recoveries, POST
 * v1/recovery/{id}/check; its cancel is the recoveries' own), part of the app's own server, which
 * can't be had. The owner names the account's e-mail; the reset then waits, so that the owner can
 * stop it from a phone that holds the account, and once the wait is over the account has no PIN,
 * and a new one is set without the old.
 */
package standin.server

import app.api.model.BipeClaimRequest
import app.api.model.BipeRecoveryEmailRequest
import app.api.model.BipeRecoveryStarted
import app.api.model.RecoveryPurpose
import app.settings2.BipeOutboundState
import app.settings2.BipeRecoveryCheck
import kotlinx.serialization.json.Json

internal object PinResetRoutes {
    private val json = Json { ignoreUnknownKeys = true }

    fun answers(method: String, path: List<String>) = method == "POST" &&
        (path == listOf("v1", "me", "recoveries") || path.size == 4 && path[0] == "v1" && path[1] == "recovery" && path[3] == "check")

    fun answer(store: AccountStore, me: () -> AccountStore.Account, path: List<String>, text: String): Pair<Int, String?> =
        if (path[1] == "me") {
            200 to json.encodeToString(BipeRecoveryStarted.serializer(), store.startPinReset(me(), json.decodeFromString(BipeRecoveryEmailRequest.serializer(), text).email))
        } else {
            200 to json.encodeToString(BipeRecoveryCheck.serializer(), store.checkPinReset(path[2], json.decodeFromString(BipeClaimRequest.serializer(), text).claimSecret))
        }

    /** The account's own e-mail starts the reset; an account without one, or another address, is refused; one reset at a time. */
    private fun AccountStore.startPinReset(account: AccountStore.Account, email: String): BipeRecoveryStarted {
        val own = account.signup.email?.trim()?.lowercase()
        if (own == null || own != email.trim().lowercase()) throw Refusal(403, "refused", "email")
        if (recoveries.values.any { it.userId == account.userId && it.purpose == RecoveryPurpose.PIN_RESET && !it.cancelled && it.ready!!.isAfter(clock()) }) {
            throw Refusal(409, "pin_reset_pending")
        }
        val now = clock()
        val reset = AccountStore.Recovery(id(24), id(24), account.userId, now).apply {
            purpose = RecoveryPurpose.PIN_RESET
            secret = id(32)
            ready = now.plus(AccountStore.RECOVERY_WAIT)
        }
        recoveries[reset.id] = reset
        return BipeRecoveryStarted(reset.id, reset.secret!!, RecoveryPurpose.PIN_RESET, reset.ready!!)
    }

    /** Waiting until its time, then completed: the account's PIN is gone (once). */
    private fun AccountStore.checkPinReset(id: String, secret: String): BipeRecoveryCheck {
        val reset = recoveries[id]?.takeIf { it.secret == secret && it.purpose == RecoveryPurpose.PIN_RESET } ?: throw Refusal(404, "recovery_invalid")
        return when {
            reset.cancelled -> BipeRecoveryCheck(BipeOutboundState.FAILED, null)
            clock().isBefore(reset.ready) -> BipeRecoveryCheck(BipeOutboundState.SENT, reset.ready)
            else -> {
                recoveries.remove(id)
                accounts.getValue(reset.userId).apply { pin = null; wrongPins = 0 }
                BipeRecoveryCheck(BipeOutboundState.PENDING, null)
            }
        }
    }
}
