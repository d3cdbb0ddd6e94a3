/*
 * Runs as a suspend lambda whose invoke starts run directly on the caller's continuation. run
 * ignores linkedTarget when isFollowing and unignores it otherwise.
 */
package app.people

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The block ([isFollowing]) or unblock of [linkedTarget] that [LoadContactsAction] launches; then back, or the error flag. */
class GroupLinkJob(
    private val navigateBack: () -> Unit,
    private val isFollowing: Boolean,
    private val userRepo: UserRepository,
    private val linkedTarget: String,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Returns either a suspension marker or the finished result, as the caller's coroutine
     * machinery expects.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun run() {
        val result = runCatching { if (isFollowing) userRepo.ignoreUser(linkedTarget) else userRepo.unignoreUser(linkedTarget) }
        // Loading is cleared whether the call succeeded or failed, before either outcome is
        // handled.
        isLoading.value = false
        // Only a successful call navigates back; a failure keeps the screen open and raises the
        // error flag instead.
        if (result.isSuccess) navigateBack() else error.value = true
    }
}
