package app.chat

import app.matrix.AccountManager
import app.matrix.AccountSession
import app.matrix.SignupOutcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

/** The screen after sign-up: shows what the account joined with, then continues once. */
class SignupDoneState(
    accountManager: AccountManager,
    private val account: AccountSession,
    private val scope: CoroutineScope,
    private val onContinue: (AccountSession) -> Unit,
) {
    val status: StateFlow<SignupOutcome?> = accountManager.inviteOutcome
    private var continued = false

    // Continues by itself after a short pause, unless a tap came first.
    suspend fun start() {
        delay(2_500L)
        continueFlow()
    }

    fun continueFlow() {
        if (continued) return
        continued = true
        onContinue(account)
    }
}
