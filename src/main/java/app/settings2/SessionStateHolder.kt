/*
 * Holds one AccountSettingsState flow for an account session and keeps at most one loading job.
 * restart cancels the previous job, resets the state to SendGreetingAction and then launches
 * EmoteSortOrder with this holder.
 */
package app.settings2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.matrix.AccountSession

internal class SessionStateHolder(
    private val noName: String,
    private val scope: CoroutineScope,
    internal val session: AccountSession,
) {
    internal val state = MutableStateFlow<AccountSettingsState>(SendGreetingAction)
    val stateFlow: StateFlow<AccountSettingsState> = state.asStateFlow()
    /**
     * restart replaces this job, so only the latest launch stays referenced.
     */
    internal var job: Job? = null

    fun restart() {
        job?.cancel()
        state.value = SendGreetingAction
        job = scope.launch(block = EmoteSortOrder(this, null))
    }
}
