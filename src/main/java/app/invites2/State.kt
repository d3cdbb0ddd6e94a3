/*
 * Holds the invites screen state and derives two sorted views of the fetched invite list, split by
 * status.
 */
package app.invites2

import app.api.model.BipeCreatedInvite
import app.api.model.BipeMyInvites
import app.api.model.Invite
import app.stickers.SortComparator

data class State(
    val phase: Phase,
    val quota: BipeMyInvites?,
    val links: Map<String, InviteShare>,
    val notes: Set<String>,
    val created: BipeCreatedInvite?,
    val error: String?,
    /** True while an invite is being created. */
    val busy: Boolean = false,
) {
    /**
     * Recomputed on every read. A null quota gives an empty list, and statuses other than pending
     * or used appear in neither list.
     */
    val pendingEntries: List<Invite>
        get() = quota?.invites.orEmpty().filter { it.status == "pending" }.sortedWith(SortComparator(6))

    val usedEntries: List<Invite>
        get() = quota?.invites.orEmpty().filter { it.status == "used" }.sortedWith(SortComparator(7))
}
