package services

import app.api.model.AccountApi
import app.matrix.AccountSession
import app.settings2.PinVerifier

/** The account server's services for an account. */
class ServiceFactory(private val api: AccountApi) {
    /** What checks [account]'s PIN. */
    fun verifier(account: AccountSession): PinVerifier = PinVerifier.forSession(account, api)
}
