package app.dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import speech.SpeechSession

/** A speech session's work as a launch block: kind 1 hands the recorded audio to the recognizer, kind 24 starts it. */
class DispatchSuspendLambda(
    private val session: SpeechSession,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> session.writeAudio()
            24 -> session.start()
        }
    }
}
