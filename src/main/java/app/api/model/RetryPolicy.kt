package app.api.model

/**
 * Runs a call that needs a token. When the server rejects the token (a 401), the call runs once
 * more with a fresh token; any other failure, and a second 401, reach the caller.
 */
class RetryPolicy {
    /** [tokenProvider] is asked for the token before each try. */
    suspend fun <A, T> runWithAccessToken(tokenProvider: suspend () -> A, block: suspend (A) -> T): T {
        try {
            return block(tokenProvider())
        } catch (e: BipeException) {
            if (!e.isUnauthorized) throw e
        }
        return block(tokenProvider())
    }

    /** The second try takes the token that [tokens] fetches in place of the rejected one. */
    suspend fun <T> runWithAccessToken(tokens: AuthTokenManager, block: suspend (BipeOpenIdToken) -> T): T {
        val token = tokens.getToken()!!
        try {
            return block(token)
        } catch (e: BipeException) {
            if (!e.isUnauthorized) throw e
        }
        return block(tokens.refreshToken(token)!!)
    }

    /** Runs [block]; a BipeException that it throws goes to [handler], whose answer stands for the block's. */
    suspend fun <T> callHandlingErrors(block: suspend RetryPolicy.() -> T, handler: (BipeException) -> T): T =
        try {
            block()
        } catch (e: BipeException) {
            handler(e)
        }
}
