package account

import app.settings2.SettingsModel
import app.settings2.changePin
import kotlin.coroutines.Continuation

/**
 * The PIN setup's server step (OrderFlowCoroutine's kind 4), run with the account API's token:
 * kind 1 sets [pin] as the account's PIN, sending [oldPin] (the current one, null when none is set).
 */
class SetPinTask(
    private val settings: SettingsModel,
    private val pin: String,
    private val oldPin: String?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (String) -> Unit {
    override suspend fun invoke(token: String) {
        settings.changePin(pin, oldPin, token)
    }
}
