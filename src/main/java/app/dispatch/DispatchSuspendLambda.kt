package app.dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import speech.SpeechSession

/** A speech session's work on the main thread as a launch block: kind 24 starts its recognizer. */
class DispatchSuspendLambda(
    private val session: SpeechSession,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            24 -> session.start()
        }
    }
}
