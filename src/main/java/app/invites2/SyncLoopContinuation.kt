/*
 * Keeps invites fresh: syncLoop refreshes once, then checks every 30 seconds while the scope stays
 * active and refreshes only when stored notes or pending invites exist; the fetch helpers pass the
 * token straight to the API.
 */
package app.invites2

import app.api.model.fetchInviteConnections
import app.intent.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun InvitesViewModel.syncLoop(scope: CoroutineScope) {
    refreshInvites()
    while (scope.isActive) {
        delay(30_000)
        // A failed read counts as having no notes.
        val hasNotes = runCatching { nativeInviteStore.loadInvites().notes.isNotEmpty() }
            .getOrDefault(false)
        // With no notes and nothing pending the tick is skipped, so an idle screen makes no
        // request until one of them appears.
        if (!hasNotes && uiState.value.pendingEntries.isEmpty()) continue
        refreshInvites()
    }
}

suspend fun InvitesViewModel.fetchInvitesFor(_token: String): Any? =
    AppUtils.fetchInvites(api, _token)

suspend fun InvitesViewModel.fetchConnectionsFor(_token: String): Any? =
    api.fetchInviteConnections(_token)

suspend fun InvitesViewModel.createInviteFor(_token: String): Any? =
    AppUtils.createInvite(api, _token)
