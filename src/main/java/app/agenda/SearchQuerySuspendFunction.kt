/*
 * Forwards api and query to updateBusinessStop for the peer's user id, passing the negation of
 * invert as the flag.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.updateBusinessStop

internal class SearchQuerySuspendFunction(private val peer: PeerViewModel, private val invert: Boolean) {

    suspend operator fun invoke(api: AccountApi, query: String): Any? = updateBusinessStop(api, peer.peerUserId, !invert, query)
}
