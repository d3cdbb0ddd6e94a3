/*
 * Sets the room's join rule from joinMode: Invite for INVITE and Knock for any other level. It
 * then records the outcome in the controller's state flow: success stores a copy carrying
 * joinMode, and failure stores a copy with failed = true.
 */
package app.room2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.Room

class RoomJoinRuleCoroutine(
    val room: Room,
    val joinMode: PrivacyLevel,
    val state: RoomJoinController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = state.stateFlow
        try {
            room.updateJoinRules(
                if (joinMode == PrivacyLevel.INVITE) {
                    JoinRule.Invite
                } else {
                    JoinRule.Knock
                },
            )
            Result.success(Unit)
        } catch (exception: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so a cancelled coroutine never marks
            // the state as failed.
            throw exception
        } catch (exception: Throwable) {
            Result.failure<Unit>(exception)
        }.let {
            if (it.isSuccess) {
                // The loop retries until compareAndSet succeeds, so a change made to the value
                // between the read and the set is not overwritten with a stale copy.
                while (true) {
                    val currentState = stateFlow.value
                    if (stateFlow.compareAndSet(currentState, currentState.copy(joinMode))) {
                        break
                    }
                }
            }
            if (it.exceptionOrNull() != null) {
                while (true) {
                    val currentState = stateFlow.value
                    if (stateFlow.compareAndSet(currentState, currentState.copy(failed = true))) {
                        break
                    }
                }
            }
            return Unit
        }
    }
}
