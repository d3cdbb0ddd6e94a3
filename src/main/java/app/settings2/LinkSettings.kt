package app.settings2

import app.api.model.AccountApi
import app.matrix.AccountSession

/** What the link-device screen works with: the signed-in account and its account API. */
class LinkSettings(val session: AccountSession, val api: AccountApi) {
    /** Runs [block] with the account's access token, a fresh one when the server refused the last. */
    suspend fun execute(block: suspend (String) -> Any?): Any? =
        AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { token -> block(token ?: "") }
}
