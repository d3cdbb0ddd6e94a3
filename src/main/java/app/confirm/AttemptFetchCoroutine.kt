package app.confirm

import app.settings2.PhoneConfirmStore

/** The access token that the phone confirmation's calls go with: kind 3, the store's account's. */
class AttemptFetchCoroutine(private val store: PhoneConfirmStore, private val kind: Int) : suspend () -> String? {
    override suspend fun invoke(): String? = store.session.accessToken()
}
