/*
 * Waits on the repository's sync with awaitSync(60000L), sets one combined filter on both the
 * invite and request lists, then polls every 30 seconds. It runs as a suspend function called with
 * a scope, and that scope's activity decides when polling stops.
 */
package app.chat3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.gallarel.rustcomponents.sdk.RoomListEntriesDynamicFilterKind

class FilterRefreshJob(
    private val repository: InviteRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.awaitSync(60000L)

        val filter = RoomListEntriesDynamicFilterKind.All(listOf(
            RoomListEntriesDynamicFilterKind.Invite,
            RoomListEntriesDynamicFilterKind.NonSpace,
            RoomListEntriesDynamicFilterKind.DeduplicateVersions,
        ))
        // Both lists get the same filter object and session, and only after awaitSync has
        // returned.
        repository.inviteList.setFilter(repository.session, filter)
        repository.requestList.setFilter(repository.session, filter)

        // Poll every 30 seconds while the scope is active
        while (scope.isActive) {
            // The delay comes before the check, so the first refresh can happen 30 seconds after
            // the filters are set, and isActive is read only once each delay ends.
            delay(30_000L)
            if (repository.pendingInvites.value.isNotEmpty()) repository.refresh()
        }
    }
}
