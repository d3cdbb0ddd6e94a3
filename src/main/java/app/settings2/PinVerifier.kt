package app.settings2

import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeAccountStatus
import app.api.model.ServerFailure
import app.intent.AppUtils
import app.matrix.AccountSession

/** Checks the account PIN of a signed-in account with the account server. */
class PinVerifier(internal val session: AccountSession, internal val api: AccountApi) {
    /** The tries left that the server gave with the last wrong PIN. */
    var triesLeft: Int? = null
        private set

    /** True when the server takes [pin] as the account's PIN; false when it says the PIN is wrong. */
    suspend fun check(pin: String): Boolean = try {
        AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { token -> AppUtils.checkPin(api, pin, token ?: "") }
        true
    } catch (e: ServerFailure) {
        if (e.code != AgendaErrorCode.WRONG_PIN) throw e
        triesLeft = e.triesLeft
        false
    }

    /** The account's status from the server; it is kept as the stored status for when the server can't be reached. */
    suspend fun fetchStatus(): BipeAccountStatus =
        AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { token -> AppUtils.fetchAccount(api, token ?: "") }
            .also { storedStatus[session.userId] = it }

    suspend fun fetchStoredStatus(): BipeAccountStatus = storedStatus[session.userId] ?: throw IllegalStateException("no stored status")

    companion object {
        private val storedStatus = java.util.concurrent.ConcurrentHashMap<String, BipeAccountStatus>()

        fun forSession(session: AccountSession, api: AccountApi) = PinVerifier(session, api)
    }
}
