package app.actions

import android.util.Log
import app.agenda.InternoController
import app.people.RoomListController
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched for [target]; [kind] picks the body (the other kinds come in with
 * their callers). Kind 22 sets the team chat up (InternoController.startSetup). Kind 29 brings a room-list stream up again under its last filter (ActionEmitter
 * kind 9). [completion] is the frame R8's form passes, always null here.
 */
class ResumableLambda(
    private val target: Any,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            29 -> (target as RoomListController).resubscribe()
            // InternoController.startSetup: the team chat is set up; a failure leaves it to be set up again.
            22 -> try {
                (target as InternoController).refreshState()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("interno", "interno: not set up (${e.javaClass.simpleName})")
            }
        }
    }
}
