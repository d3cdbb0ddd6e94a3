/*
 * Runs one background job per controller. The first start call resets state to InitialCallState
 * and launches ShareCoroutine in the given scope; later calls return at once.
 */
package app.settings2

import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class CallSessionController(
    private val scope: CoroutineScope,
    val session: AccountSession,
    internal val api: AccountApi,
) {
    internal val _state = MutableStateFlow(InitialCallState)
    val state: StateFlow<*> = _state
    private var started = false

    fun start() {
        if (started) return
        started = true
        // State is set before the launch, so collectors see the initial state even before the
        // coroutine runs.
        _state.value = InitialCallState
        scope.launch(block = ShareCoroutine(this, null, 2))
    }
}
