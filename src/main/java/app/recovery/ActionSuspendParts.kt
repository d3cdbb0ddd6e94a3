package app.recovery

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.AgendaErrorCode
import app.api.model.BipeAccountDeletion
import app.api.model.ServerFailure
import app.settings2.AssistantSettingsStore
import app.settings2.requestDeletion
import chat.bipe.app.R

// What ActionSuspendLambda's kinds read and no file holds under these names, written from their uses.

/** What a refusal of the account server says to the owner. */
fun ServerFailure.userMessage(context: Context): String = when (code) {
    AgendaErrorCode.PIN_WRONG -> context.getString(R.string.bipe_pin_wrong, (triesLeft ?: 0).toString())
    AgendaErrorCode.PIN_BLOCKED -> context.getString(R.string.bipe_pin_blocked_body, "5")
    AgendaErrorCode.RATE_LIMITED -> context.getString(R.string.bipe_error_rate_limited)
    else -> reason ?: context.getString(R.string.bipe_error_generic)
}

/** The recovery e-mail was refused: the refusal shows under the field, which can be edited again. */
fun applyEmailError(emailError: MutableState<String?>, sendStatus: MutableState<SendStatus>, loading: MutableState<Boolean>, failure: ServerFailure) {
    emailError.value = failure.reason
    sendStatus.value = SendStatus.EDITING
    loading.value = false
}

/** Asks for the account's deletion behind [pin], its messages redacted or not ([redact]). */
suspend fun AssistantSettingsStore.requestDeletion(pin: String, redact: MutableState<Boolean>): BipeAccountDeletion =
    callApi { api.requestDeletion(pin, redact.value, it) }
