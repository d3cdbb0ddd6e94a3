/*
 * commitEntry hands inviteRepository.withLock a kind 2 SessionUpdate built from the invite id and
 * token; deleteEntry passes both to AppUtils.deleteInvite.
 */
package app.invites2

import app.api.model.Invite
import app.actions.SessionUpdate
import app.intent.AppUtils

suspend fun InvitesViewModel.commitEntry(entry: Invite, _token: String) {
    inviteRepository.withLock(
        SessionUpdate(userId = entry.id, token = _token, kind = 2)
    )
}

suspend fun InvitesViewModel.deleteEntry(entry: Invite, _token: String) {
    AppUtils.deleteInvite(api, entry.id, _token)
}
