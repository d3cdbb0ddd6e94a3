package app.verification

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// Runs the callback two seconds after the observed state reaches its done value.
internal class DelayedCallback<T>(
    private val callback: () -> Unit,
    private val state: State<T>,
    private val doneValue: T,
) {
    /**
     * Checks the state once on entry. If it is not already the done value, it returns without
     * calling back.
     */
    suspend fun run() {
        if (state.value == doneValue) {
            delay(2_000L)
            callback()
        }
    }
}
