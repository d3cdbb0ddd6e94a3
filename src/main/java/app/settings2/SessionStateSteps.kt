package app.settings2

import app.api.model.AccountApi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.RecoveryState
import app.notifications.DispatchSuspendLambda

/** SessionStateHolder's state before its load: nothing known yet. */
val SendGreetingAction = AccountSettingsState()

/** CallSessionController's state before its first load. */
val InitialCallState: Any? = null

/**
 * SessionStateHolder's load (its restart): what the session's own client holds of the account
 * settings, the recovery key and the assistant's sending; a failed read counts as off.
 */
internal class EmoteSortOrder(private val holder: SessionStateHolder, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = holder.session.client
        val hasKey = runCatching { client.encryption().recoveryState() == RecoveryState.ENABLED }.getOrDefault(false)
        val assistant = runCatching { client.accountData("chat.bipe.assistant_send") }.getOrNull()
        holder.state.value = holder.state.value.copy(hasRecoveryKey = hasKey, assistantSend = assistant?.contains("\"enabled\":false") != true)
        holder.job = null
    }
}

/** CallSessionController's start (kind 2): the account's status from the account server, on the session's token. */
class ShareCoroutine(private val target: Any, continuation: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = target as CallSessionController
        controller._state.value = runCatching {
            AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(controller, null, 6) as suspend () -> String) { controller.api.getAccount(it) }
        }.getOrNull()
    }
}
