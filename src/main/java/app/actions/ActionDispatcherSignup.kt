package app.actions

import app.chat.JoinGroupViewModel
import app.chat.PinError
import app.chat.PinScreen
import app.chat.PinStep
import app.pin.PinRules
import app.theme.IllegalInviteStatusException

/**
 * ActionDispatcher's kinds 27, 28 and its last kind, built alone: the sign-up's fields over
 * [JoinGroupViewModel]. ActionDispatcher.kt stays out (README says what its other kinds still need);
 * once it comes in, this file goes. 27: the e-mail step's field; 28: the PIN field, the first entry
 * checked for weakness and then typed again; the last: the invite code's field.
 */
class ActionDispatcher(private val variant: Int, private val receiver: Any?): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (variant) {
        27 -> {
            val next = p1 as String
            val viewModel = receiver as JoinGroupViewModel
            viewModel.textInput.value = next
            viewModel.textInvalid.value = false
            Unit
        }
        28 -> {
            val next = p1 as String
            val viewModel = receiver as JoinGroupViewModel
            val step = viewModel.step
            val error = viewModel.pinError
            val digits = PinRules.normalize(next)
            // The error clears only when the length changes, so replacing one digit with another
            // keeps it.
            if (digits.length != viewModel.pin.value.length) error.value = PinError.NONE
            viewModel.pin.value = digits
            if (digits.length == 8) when (step.value.ordinal) {
                0 -> {
                    val status = PinRules.findWeakness(digits)
                    if (status != null) {
                        // Weakness ordinals 0, 1 and 3 all map to SEQUENCE; any ordinal above 4
                        // throws.
                        error.value = when (status.ordinal) {
                            0, 1 -> PinError.SEQUENCE
                            2 -> PinError.REPEATED_DIGIT
                            3 -> PinError.SEQUENCE
                            4 -> PinError.DATE
                            else -> throw IllegalInviteStatusException()
                        }
                        // A weak first PIN clears the field but stays on the first step.
                        viewModel.pin.value = ""
                    } else {
                        viewModel.firstPin = digits
                        viewModel.pin.value = ""
                        step.value = PinStep.CONFIRM
                        viewModel.showScreen(PinScreen.PIN_CONFIRM)
                    }
                }
                1 -> {
                    // A match keeps the PIN and moves on; a mismatch clears it and returns to the
                    // first PIN screen.
                    if (digits == viewModel.firstPin) {
                        viewModel.confirmedPin = digits
                        viewModel.pin.value = ""
                        viewModel.showScreen(PinScreen.FALLBACK)
                    } else {
                        viewModel.clearPin()
                        error.value = PinError.MISMATCH
                        viewModel.showScreen(PinScreen.PIN)
                    }
                }
                else -> throw IllegalInviteStatusException()
            }
            Unit
        }
        else -> { (receiver as JoinGroupViewModel).submit(p1 as String); Unit }
    }
}
