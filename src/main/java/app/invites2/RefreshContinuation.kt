/*
 * refreshOnScope suspends on a single refreshInvites call and then returns.
 */
package app.invites2

import kotlinx.coroutines.CoroutineScope

suspend fun InvitesViewModel.refreshOnScope(_scope: CoroutineScope) {
    refreshInvites()
}
