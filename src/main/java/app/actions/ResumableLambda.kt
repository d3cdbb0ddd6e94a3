package app.actions

import app.people.RoomListController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched for [target]; [kind] picks the body (the other kinds come in with
 * their callers). Kind 29 brings a room-list stream up again under its last filter (ActionEmitter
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
        }
    }
}
