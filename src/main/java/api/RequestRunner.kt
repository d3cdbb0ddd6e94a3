package api

import app.api.model.AccountApi
import app.api.model.RetryPolicy

// The account server's requests under the names that the first commit's coroutine groups (notifications/SuspendTask) call them by.

typealias BusinessClaim = app.api.model.BipeBusinessClaim

/** The account server's retry policy (AccountApi.retryPolicy). */
val requestRunner: RetryPolicy get() = AccountApi.retryPolicy

/** RetryPolicy.runWithAccessToken in the form that they call it: [token] (a suspend lambda) gives the access token that [request] is made with. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> RetryPolicy.execute(token: Any, request: Any): T = runWithAccessToken(token as suspend () -> Any?, request as suspend (Any?) -> T)
