package app.chat.ui

import app.room2.RoomJoinController
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.KnockRequest

/**
 * Answers a join request of the room that [controller] follows: [accept] lets the person in,
 * else the request is declined. A failed answer marks the controller's state as failed; the
 * request list follows the room either way. ([continuation] is the R8 frame's, always null.)
 */
class KnockResponseTask(
    private val accept: Boolean,
    private val request: KnockRequest,
    private val controller: RoomJoinController,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { if (accept) request.actions.accept() else request.actions.decline(null) }
            .onFailure { controller.stateFlow.value = controller.stateFlow.value.copy(failed = true) }
    }
}
