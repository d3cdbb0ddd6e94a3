package app.feature.settings

import app.api.model.AccountApi
import app.dalbera.model.HandleProblemKind
import app.dalbera.model.ProblemMarker
import app.dalbera.model.ProblemState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** Asks the server whether a typed handle is free; [job] is the running lookup, cancelled by the next edit. */
class HandleLookup(private val api: AccountApi, val scope: CoroutineScope) {
    var job: Job? = null

    /** After a short pause for typing, reports a taken handle (or the server's reason); a failed request reports nothing. */
    suspend fun lookup(handle: String, onCheck: (ProblemMarker) -> Unit) {
        delay(300)
        val answer = runCatching { api.checkHandleAvailability(handle) }.getOrNull() ?: return
        if (!answer.available) onCheck(ProblemState(answer.reason?.let { HandleProblemKind.findById(it) } ?: HandleProblemKind.TAKEN))
    }
}
