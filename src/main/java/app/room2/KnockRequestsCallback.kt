/*
 * Forwards knock request updates from the SDK listener into the owner's state flow.
 */
package app.room2

import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.KnockRequest
import org.gallarel.rustcomponents.sdk.KnockRequestsListener

class KnockRequestsCallback(
    private val owner: RoomJoinController
) : KnockRequestsListener {

    /**
     * Each call replaces the stored list, and an empty list clears it.
     */
    override fun call(joinRequests: List<KnockRequest>) {
        owner.stateFlow.update { it.copy(requests = joinRequests) }
    }
}
