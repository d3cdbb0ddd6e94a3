package app.agenda

import app.api.model.AccountApi
import app.input.AppHelpers

internal class SearchQuerySuspendFunction(private val peer: PeerViewModel, private val invert: Boolean) {

    /**
     * The flag is inverted before the call, so invert = true passes false.
     */
    suspend operator fun invoke(api: AccountApi, query: String): Any? = AppHelpers.updateBusinessStop(api, peer.peerUserId, !invert, query)
}
