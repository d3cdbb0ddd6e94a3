package app.people

import app.api.model.BipeOpenIdToken
import app.api.model.lookupContacts

/** Looks up the given items on the server with the OpenID token it is invoked with. */
class FlowCollectCoroutine(
    private val session: UserRepository,
    private val items: List<String>,
) {
    /**
     * The items are fixed per instance, and only the token changes between calls.
     */
    suspend operator fun invoke(token: BipeOpenIdToken) = session.api.lookupContacts(items, token)
}
