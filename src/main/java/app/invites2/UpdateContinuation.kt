/*
 * updateInvite rejects the invite using the token state's value at call time.
 */
package app.invites2

import app.api.model.Invite
import androidx.compose.runtime.MutableState

suspend fun InvitesViewModel.updateInvite(invite: Invite, _token: MutableState<String>) {
    rejectInvite(invite.id, _token.value)
}
