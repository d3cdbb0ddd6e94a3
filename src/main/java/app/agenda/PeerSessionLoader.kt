/*
 * Runs one of two fetches, chosen by caseId, for the given room and request id.
 */
package app.agenda

import app.api.fetchBusinessStops
import app.api.fetchMyQueuePosition
import app.api.model.AccountApi

class PeerSessionLoader(
    val caseId: Int,
    val session: PeerViewModel
) {

    suspend operator fun invoke(room: AccountApi, requestId: String): Any? {
        return when (caseId) {
            // Uses the session handle, falling back to peerUserId when the handle is null.
            0 -> fetchMyQueuePosition(room, session.state.handle ?: session.peerUserId, requestId)
            else -> fetchBusinessStops(room, session.peerUserId, requestId)
        }
    }
}
