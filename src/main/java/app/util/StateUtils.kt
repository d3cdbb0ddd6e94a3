package app.util

import androidx.compose.runtime.MutableState

object StateUtils {
    /** Puts [value] plus [step] in [target] (app.agenda.SetFlagAction's counters). */
    @JvmStatic
    fun addAndSet(value: Number, step: Int, target: MutableState<Any?>) {
        target.value = value.toInt() + step
    }
}
