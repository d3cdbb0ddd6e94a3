package app.settings2

import androidx.compose.runtime.MutableState
import app.agenda.ProfileNameCache
import app.api2.ApiCallContinuation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred

/**
 * SessionSuspendLambda's kinds 0 and 12 built alone, in the forms that their callers use
 * (SessionSuspendLambda.kt stays out: its kind 10 runs app.queue.QueuedRequest, whose body no file
 * holds). Kind 0 shows the check dialog of the pending slot [second] and waits for its answer; a
 * check asked again while one is shown answers the first no. Kind 12 opens or closes the owner's
 * queue [second] at the account server, with the business's session [first] (its request is
 * ApiCallContinuation's kind 15, as the queue page runs it).
 */
class SessionSuspendLambda(
    val first: Any?,
    val second: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend () -> Any? {

    constructor(second: Any?, continuation: Continuation<*>?, kind: Int) : this(null, second, continuation, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (kind) {
        0 -> {
            val pending = second as MutableState<CompletableDeferred<Boolean>?>
            pending.value?.complete(false)
            val deferred = CompletableDeferred<Boolean>()
            pending.value = deferred
            try {
                deferred.await()
            } finally {
                if (pending.value === deferred) {
                    pending.value = null
                }
            }
        }
        else -> {
            (first as ProfileNameCache).withSessionApi<Any?>(ApiCallContinuation(second, 15)::invoke)
            Unit
        }
    }
}
