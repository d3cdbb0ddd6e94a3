package app.matrix

import app.api.model.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import media.matroska.Dispatcher

class AppContext(
    val api: ApiClient,
    val session: AccountSession,
    val cacheStore: Dispatcher,
    val scope: CoroutineScope,
) {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var job: Job? = null

    /** The age-signals report of this account (BackgroundTask's kind 22 starts it, one at a time). */
    suspend operator fun invoke() = CacheCleanupJob.cleanup(this)
}
