package app.recovery

import chat.bipe.app.R
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.ServerFailure
import app.password.PasswordDescription
import kotlinx.coroutines.CoroutineScope

/**
 * The login screen's submit work. Kind 0 sends the recovery e-mail; any other
 * kind confirms the code and stores the returned claim.
 */
class LoginSubmitCoroutine(
    private val viewModel: LoginViewModel,
    private val value: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Kind 0 sends the e-mail; every other value, negative ones included, confirms the
            // PIN.
            0 -> submitEmail()
            else -> submitPin()
        }
    }

    /**
     * Step 1. Requests the recovery e-mail. On success the e-mail step becomes
     * SENT; on failure it becomes FAILED and the matching error is shown.
     */
    private suspend fun submitEmail() {
        try {
            viewModel.api.requestRecoveryEmail(value)
            viewModel.emailStep.value = SendStatus.SENT
        } catch (to: BipeException) {
            viewModel.emailStep.value = SendStatus.FAILED
            viewModel.emailError.value = viewModel.context.getString(
                when ((to as? ServerFailure)?.code) {
                    AgendaErrorCode.RATE_LIMITED -> R.string.bipe_error_rate_limited
                    AgendaErrorCode.BAD_EMAIL -> R.string.bipe_error_email_unavailable
                    else -> R.string.bipe_error_network
                },
            )
        }
    }

    /**
     * Step 2. Confirms the code with the last PIN and stores the returned claim.
     * A weak PIN comes back as PIN_WEAK with the reason id, so the user is sent
     * to the new-PIN step with the rule that was not met.
     */
    private suspend fun submitPin() {
        try {
            val claim = viewModel.api.confirmRecoveryEmail(value, null, viewModel.lastPin)
            // The last PIN is kept when the call throws, so another confirm can reuse it; it is
            // cleared only on success or on PIN_WEAK.
            viewModel.lastPin = ""
            viewModel.pinInput.value = ""
            viewModel.storeClaim(claim)
        } catch (to: BipeException) {
            // Whatever failed, the typed code is cleared.
            viewModel.pinInput.value = ""
            val se = to as? ServerFailure
            if (se != null && se.code == AgendaErrorCode.PIN_WEAK) {
                viewModel.pinWeakness.value =
                    se.reason?.let { PasswordDescription.findById(it) } ?: PasswordDescription.SEQUENCE
                viewModel.lastPin = ""
                viewModel.pinStep.value = PinStep.NEW_PIN
            } else {
                // Any other failure leaves the PIN step where it was.
                viewModel.handleFailure(to)
            }
        }
    }
}
