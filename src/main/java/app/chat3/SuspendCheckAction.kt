package app.chat3

import app.chat.ui.acceptInvite
import app.chat2.TaskContinuation

/**
 * Runs a suspending room action and invokes the callback when it succeeds.
 */
class SuspendCheckAction(
    val repository: InviteRepository,
    val request: ChatRequestSummary,
    val onConfirm: () -> Unit,
    val variant: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Variant 0 accepts the invite. Any other value runs a TaskContinuation built from
        // this request and repository.
        val confirmed = if (variant == 0) {
            repository.runRoomAction(
                request.roomId,
                acceptInvite
            )
        } else {
            repository.runRoomAction(
                request.roomId,
                TaskContinuation(request, repository, null, 15)
            )
        }
        // If runRoomAction returns false, onConfirm is never called.
        if (confirmed) {
            onConfirm()
        }
    }
}
