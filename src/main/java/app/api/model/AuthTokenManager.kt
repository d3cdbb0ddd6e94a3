/*
 * Caches an OpenID token obtained with the current access token and hands it out until one minute
 * before it expires. getToken and refreshToken each hold the mutex while they check the cache and,
 * when needed, call fetchToken, so concurrent callers wait for one request rather than each
 * starting their own. refreshToken also drops a cached token that equals the one a caller reports
 * as rejected.
 */
package app.api.model

import kotlinx.coroutines.sync.Mutex

class AuthTokenManager {
    public val client: ApiClient
    /** The Matrix session's access token, read on every request; null when it can't be read. */
    public val getCurrentToken: () -> String?
    public val clock: () -> Long
    public val lock: Mutex
    public val userId: String
    @Volatile
    public var cachedToken: BipeOpenIdToken? = null

    public constructor(homeserver: String, userId: String, getCurrentToken: () -> String?) {
        val currentTimeMillis: () -> Long = System::currentTimeMillis

        this.userId = userId
        this.getCurrentToken = getCurrentToken
        this.clock = currentTimeMillis
        this.client = ApiClient(homeserver)
        this.lock = Mutex()
    }

    public suspend fun fetchToken(): BipeOpenIdToken {
        // Cleared first, so if the request throws, no old token stays cached and the next call
        // fetches again.
        this.cachedToken = null
        val response = ApiClient.retryPolicy.runWithAccessToken({ getCurrentToken() }, { token -> client.requestOpenIdToken(userId, token) })
        // Renew one minute before the token expires
        var difference = (response.expiresIn - 60L) * 1000
        if (difference < 0) {
            difference = 0L
        }
        val bipeOpenIdToken = BipeOpenIdToken(response.accessToken, response.matrixServerName, this.clock() + difference)
        this.cachedToken = bipeOpenIdToken
        return bipeOpenIdToken
    }

    public suspend fun getToken(): BipeOpenIdToken? {
        this.lock.lock()
        try {
            var token = this.cachedToken
            if (token != null && this.clock() >= token.renewAtMillis) {
                token = null
            }
            if (token == null) {
                token = this.fetchToken()
            }
            return token
        } finally {
            this.lock.unlock()
        }
    }

    public suspend fun refreshToken(oldToken: BipeOpenIdToken): BipeOpenIdToken? {
        this.lock.lock()
        try {
            // If another caller has already replaced the rejected token and the new one is still
            // fresh, that token is returned without a request.
            var newToken = this.cachedToken
            // A cached token equal to the rejected one, or one past its renewal time, is fetched again
            if (newToken != null && (newToken == oldToken || this.clock() >= newToken.renewAtMillis)) {
                newToken = null
            }
            if (newToken == null) {
                newToken = this.fetchToken()
            }
            return newToken
        } finally {
            this.lock.unlock()
        }
    }
}
