/*
 * Checks how State splits sent invites: pending and used ones each newest first, an expired one in
 * neither list, and no pending entries at all once quota is null.
 */
package app.invites2

import app.api.model.BipeMyInvites
import app.api.model.Invite
import org.junit.Assert.assertEquals
import org.junit.Test

class InviteListTest {
    @Test
    fun sentInvitesSplitIntoPendingAndUsedNewestFirst() {
        val invites = listOf(
            Invite("a", "pending", "2026-01-01T10:00:00Z", "2026-02-01T10:00:00Z"),
            Invite("b", "used", "2026-01-02T10:00:00Z", "2026-02-02T10:00:00Z", joinedUserId = "@bob:x.org"),
            Invite("c", "pending", "2026-01-03T10:00:00Z", "2026-02-03T10:00:00Z"),
            Invite("d", "expired", "2026-01-04T10:00:00Z", "2026-01-05T10:00:00Z"),
        )
        val state = State(Phase.LOADED, BipeMyInvites(5, 2, null, invites), emptyMap(), emptySet(), null, null)
        // c (created Jan 3) comes before a (Jan 1), and d, expired, shows in neither list.
        assertEquals(listOf("c", "a"), state.pendingEntries.map { it.id })
        assertEquals(listOf("b"), state.usedEntries.map { it.id })
        assertEquals(emptyList<Invite>(), state.copy(quota = null).pendingEntries)
    }
}
