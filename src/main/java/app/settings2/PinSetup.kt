/*
 * Runs an eight-digit PIN creation flow held in Compose state: the user enters a PIN, it is
 * validated, and then the user enters it again to confirm. Digits arrive one at a time through
 * onDigitEntered, which fills pinInput up to eight characters and then acts on the current step.
 * In the CREATE step the PIN is checked by pinProblem and is either rejected with an error message
 * or stored in firstPin before step moves to CONFIRM. In the CONFIRM step a match hands the PIN to
 * onComplete, while a mismatch resets everything back to CREATE. Because step, pinInput and error
 * are snapshot state, UI that reads them recomposes when they change.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.runtime.mutableStateOf
import app.account2.PinViolation
import app.dalbera.ui.FeedbackType
import app.api.performHaptic
import app.theme.IllegalInviteStatusException
import chat.bipe.app.R
import chat.bipe.core.PinProblem
import chat.bipe.core.pinProblem

class PinSetup {
    /**
     * Within this class, only onDigitEntered and reset change the step.
     */
    val step = mutableStateOf(PinMode.CREATE)
    val pinInput = mutableStateOf("")
    val error = mutableStateOf<String?>(null)
    /**
     * Holds the validated first entry so the CONFIRM step can compare against it, and reset clears
     * it.
     */
    var firstPin = ""

    fun getPin(): String {
        return pinInput.value
    }

    fun getStepMessage(context: Context): String {
        return if (step.value == PinMode.CREATE) {
            // The "8" format argument matches the length limit enforced in onDigitEntered.
            context.getString(R.string.bipe_pin_create_body, "8")
        } else {
            context.getString(R.string.bipe_pin_never_asked)
        }
    }

    /**
     * A null message leaves any error already shown in place instead of clearing it.
     */
    fun reset(message: String?) {
        if (message != null) {
            error.value = message
        }
        this.firstPin = ""
        setPin("")
        this.step.value = PinMode.CREATE
    }

    fun setPin(value: String) {
        this.pinInput.value = value
    }

    fun onDigitEntered(context: Context, view: View, digit: String, onComplete: (String) -> Unit) {
        // Input already at eight or more characters is ignored.
        if (getPin().length < 8) {
            // Clearing the error only on the first digit keeps a message visible until the user
            // starts a new entry.
            if (getPin().length == 0) {
                this.error.value = null
            }
            val pin = getPin() + digit
            setPin(pin)
            if (getPin().length >= 8) {
                val pinMode = this.step.value
                // The ordinal 0 branch handles the first entry and the ordinal 1 branch the
                // confirmation, and any other step throws.
                val ordinal = pinMode.ordinal
                if (ordinal == 0) {
                    // First entry: validate the PIN before asking for confirmation
                    val pin2 = getPin()
                    val problem = pinProblem(pin2)
                    // Maps each core PinProblem to the matching PinViolation, which supplies the
                    // localized message, while null means the PIN passed.
                    val fromType = when (problem) {
                        null -> null
                        PinProblem.NOT_DIGITS -> PinViolation.NOT_DIGITS
                        PinProblem.WRONG_LENGTH -> PinViolation.WRONG_LENGTH
                        PinProblem.REPEATED_DIGIT -> PinViolation.REPEATED_DIGIT
                        PinProblem.SEQUENCE -> PinViolation.SEQUENCE
                        PinProblem.DATE -> PinViolation.DATE
                    }
                    if (fromType != null) {
                        this.error.value = fromType.toMessage(context)
                        performHaptic(view, FeedbackType.Error)
                        // Only the input is cleared, so the user retries in the same CREATE step.
                        setPin("")
                        return
                    } else {
                        // For example, eight digits that pass validation are kept here and the
                        // field is emptied for the second entry.
                        this.firstPin = getPin()
                        setPin("")
                        this.step.value = PinMode.CONFIRM
                        return
                    }
                } else if (ordinal == 1) {
                    if (getPin() == this.firstPin) {
                        val pin3 = getPin()
                        // The field is cleared before onComplete runs, so the callback receives
                        // the PIN as a value rather than reading it from state.
                        setPin("")
                        onComplete(pin3)
                        return
                    } else {
                        performHaptic(view, FeedbackType.Error)
                        // A mismatch also discards firstPin, so the user must pick and validate a
                        // new PIN from CREATE.
                        reset(context.getString(R.string.bipe_pin_mismatch))
                        return
                    }
                } else {
                    throw IllegalInviteStatusException()
                }
            }
        }
    }
}
