package app.pin

import app.api.firstEightDigits
import chat.bipe.core.PinProblem
import chat.bipe.core.pinProblem

/** The rules of a PIN typed at sign-up (app.actions.ActionDispatcher kind 28). */
object PinRules {
    /** The digits of [input], at most eight of them (BusinessApi's [firstEightDigits]). */
    fun normalize(input: String): String = firstEightDigits(input)

    /** Why [pin] can't be a PIN, as the core finds it ([pinProblem]), or null. */
    fun findWeakness(pin: String): PinProblem? = pinProblem(pin)
}
