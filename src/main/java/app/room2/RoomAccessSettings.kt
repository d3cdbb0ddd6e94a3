/*
 * Snapshot of a room's access settings: join and history levels, pending knock requests, what the
 * user may change, and a failure flag.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.KnockRequest

data class RoomAccessSettings(
    val join: PrivacyLevel?,
    val history: HistoryLevel?,
    val requests: List<KnockRequest>,
    val canChangeJoin: Boolean,
    val canChangeHistory: Boolean,
    val canInvite: Boolean,
    val publicationOnly: Boolean?,
    val canChangePublicationOnly: Boolean,
    val failed: Boolean,
) {
    /**
     * Prints under the name State and includes the whole request list.
     */
    override fun toString(): String =
        "State(join=$join, history=$history, requests=$requests, canChangeJoin=$canChangeJoin, " +
            "canChangeHistory=$canChangeHistory, canInvite=$canInvite, publicationOnly=$publicationOnly, " +
            "canChangePublicationOnly=$canChangePublicationOnly, failed=$failed)"
}
