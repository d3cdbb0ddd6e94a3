/*
 * Extension functions that store room lists on an InviteRepository and publish filtered invite and
 * pending states.
 */
package app.chat3

import org.gallarel.rustcomponents.sdk.Room

suspend fun InviteRepository.applyInvitesList(invites: List<Room>) { invitesList = invites; invitesState.value = collectInvites(invites) }
suspend fun InviteRepository.applyPendingList(pending: List<Room>) { pendingState.value = filterInvites(pending) }
