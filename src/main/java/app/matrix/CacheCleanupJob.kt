/*
 * Fetches the remote account with the session's access token and sends signals only when the
 * account has an age band and its last check is missing or at least seven days old. For example, a
 * check three days ago returns early, while one eight days ago leads to signals from checkValvoLix
 * being passed to setAge.
 */
package app.matrix

import java.time.Duration
import java.time.Instant
import app.api.model.ApiClient
import app.api.model.RemoteAccount

object CacheCleanupJob {
    suspend fun cleanup(app: AppContext) {
        val account = runCatching {
            ApiClient.retryPolicy.runWithAccessToken({ app.session.accessToken!! }) { token: String ->
                fetchAccount(app.api, token)
            }
        }.getOrNull() ?: return
        if (account.ageBand == null) return
        val checkedAt = account.ageCheckedAt
        // Signals are re-sent at most once every seven days
        if (checkedAt != null && Duration.between(checkedAt, Instant.now()) < Duration.ofDays(7)) {
            return
        }
        val signals = app.cacheStore.checkValvoLix()
        // The upload's result and any failure are discarded by runCatching, so the job ends the
        // same way whether or not setAge succeeds.
        runCatching {
            ApiClient.retryPolicy.runWithAccessToken({ app.session.accessToken!! }) { token: String ->
                app.api.setAge(signals, token)
            }
        }
    }

    private suspend fun fetchAccount(api: ApiClient, token: String): RemoteAccount {
        return api.getAccount(token)
    }
}
