package app.chat3

import app.api.model.Invite

/**
 * The raw list is stored before the collected state is published.
 */
suspend fun InviteRepository.applyInvitesList(invites: List<Invite>) { invitesList = invites; invitesState.value = collectInvites(invites) }
suspend fun InviteRepository.applyPendingList(pending: List<Invite>) { pendingState.value = filterInvites(pending) }
