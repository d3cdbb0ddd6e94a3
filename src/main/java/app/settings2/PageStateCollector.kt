package app.settings2

import app.dispatch.ActionEmitter
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body for [SettingsModel]: with [id] 0 it forwards the model's state flow,
 * otherwise it loads the session's result and hands its rows to the model.
 */
class PageStateCollector(
    val phoneVerificationCode: SettingsModel,
    val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Id 0 stays suspended while the flow keeps emitting. Any other id loads once and returns.
        // A null result leaves the model unchanged.
        when (id) {
            0 -> phoneVerificationCode.state.collect(ActionEmitter(1, phoneVerificationCode))
            else -> PhoneFles.load(phoneVerificationCode.session)?.let { result -> phoneVerificationCode.setSyncState(result.rows) }
        }
    }
}
