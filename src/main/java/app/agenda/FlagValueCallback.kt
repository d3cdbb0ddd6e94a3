/*
 * Writes the result of a callback into a pair of MutableState holders, with caseIndex choosing how
 * a Boolean, String, List or Map result is applied. The Boolean and Map paths treat one of the
 * states as an Int counter and add one to it, so that state must already hold an Int.
 */
package app.agenda

import app.chat3.setToggleState
import app.location.PermissionDenied

/**
 * Both states are held as fields and written from invoke. The callback keeps no other state.
 */
class FlagValueCallback(
    val flagState: androidx.compose.runtime.MutableState<Any?>,
    val valueState: androidx.compose.runtime.MutableState<Any?>,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val it = p1 as Boolean
                flagState.value = null
                if (it) {
                    // Cases 0 and 1 are identical. flagState is cleared to null first, and a false
                    // result leaves the counter unchanged.
                    valueState.value = valueState.value as Int + 1
                }
                return Unit
            }
            1 -> {
                val it = p1 as Boolean
                flagState.value = null
                if (it) {
                    valueState.value = valueState.value as Int + 1
                }
                return Unit
            }
            2 -> {
                val it = p1 as String
                setToggleState(flagState, false)
                valueState.value = it
                return Unit
            }
            3 -> {
                val it = p1 as String
                flagState.value = emptyList<Any?>()
                valueState.value = it
                return Unit
            }
            4 -> {
                val it = p1 as List<*>
                flagState.value = it
                valueState.value = true
                return Unit
            }
            else -> {
                // An empty map has no true value, so it takes the PermissionDenied path.
                val result = p1 as Map<*, Boolean>
                // Any granted entry bumps the counter; otherwise the denied state is shown
                if (result.values.any { it }) {
                    flagState.value = flagState.value as Int + 1
                } else {
                    valueState.value = PermissionDenied
                }
                return Unit
            }
        }
    }
}
