package app.agenda

import app.api.model.BusinessApi
import app.matrix.AccountSession
import app.people.AvatarImageUtils

class ProfileNameCache(val session: AccountSession) {

    val accountApi = BusinessApi("https://api.scheduling.example")
    private val cache = mutableMapOf<String, String>()

    suspend fun displayName(userId: String): String {
        // Entries never expire, and a fallback name built after a failed lookup is cached like any
        // other.
        cache[userId]?.let { return it }
        // Any failure leaves profileName null and still yields a name.
        val profileName = runCatching {
            session.client.getProfile(userId).displayName
        }.getOrNull()
        val name = AvatarImageUtils.buildUserPermalink(userId, profileName)
        cache[userId] = name
        return name
    }

    /** Runs [block] with the API and a token obtained through the session's token store. */
    suspend fun <T> withSessionApi(block: suspend (BusinessApi, String) -> T): T =
        BusinessApi.retryPolicy.runWithAccessToken(session.tokenStore) { token -> block(accountApi, token) }

    /** Runs [block] with the API and a token requested on demand. */
    suspend fun <T> withRequestedTokenApi(block: suspend (BusinessApi, String) -> T): T =
        BusinessApi.retryPolicy.runWithAccessToken({ session.requestToken() }, { token -> block(accountApi, token) })
}
