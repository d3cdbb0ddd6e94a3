package runnables

import androidx.compose.runtime.MutableState

/** Hands [value] to [state] on the thread that runs it (the main thread for a scanner's result). */
class ResultRunnable(private val kind: Int, private val state: MutableState<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        state.value = value
    }
}
