package app.verification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The verification's countdown as a job to launch (kind 0: runCountdown), as TaskRunner's kind 7 starts it. */
class CountdownJob(
    private val model: SessionVerificationModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.runCountdown()
}
