/*
 * Converts UI direct-message candidates into the core DmCandidate type and hands the choice of
 * newest rooms to newestDmRooms.
 */
package app.dalbera.ui

import chat.bipe.core.DmCandidate
import chat.bipe.core.newestDmRooms

internal object DmRoomSelector {
    /**
     * Returns newestDmRooms' String-to-String map unchanged, and passes cappedSync straight
     * through to it.
     */
    fun newestRooms(
        candidates: List<BipeDmCandidate>,
        cappedSync: Boolean,
    ): Map<String, String> {
        return newestDmRooms(
            candidates.map { candidate ->
                DmCandidate(
                    candidate.roomId,
                    candidate.peerUserId,
                    true,
                    candidate.cleared,
                    candidate.latestActivityMs,
                )
            },
            cappedSync,
        )
    }
}
