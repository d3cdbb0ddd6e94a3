/*
 * Resolves user ids to handles through a time-limited cache, batching lookups so that concurrent
 * callers share one request. lookupName serves fresh entries directly. Otherwise it registers a
 * deferred waiter and queues the id, and a launched background job drains the queue in batches.
 * Each batch moves ids from pending to inFlight under one lock, asks the server, and writes the
 * results through putEntry. It then completes every waiter for those ids with whatever handle the
 * cache holds at that point. putEntry also mirrors each handle into rawNames and the shared
 * SessionRegistry.
 */
package app.dalbera.model

import app.api.model.AccountApi
import app.chat3.BackgroundJob
import app.api.model.AuthTokenManager
import app.api.model.BipeException
import app.api.model.ServerFailure
import app.api.model.fetchHandle
import app.api.model.resolveHandles
import chat.bipe.core.handleProblem
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HandleCache(
    private val apiClient: AccountApi,
    private val scope: CoroutineScope,
    private val openId: AuthTokenManager,
) {

    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Maps user id to handle plus an absolute expiry in epoch milliseconds, replaced as a whole
     * immutable map on each write.
     */
    private val cache = MutableStateFlow<Map<String, HandleEntry>>(emptyMap())

    val rawNames = MutableStateFlow<Map<String, String?>>(emptyMap())

    /**
     * Guards pending, inFlight, waiters and flushJob, and is never held across a suspension.
     */
    private val lock = Any()
    private val pending = LinkedHashSet<String>()
    private val inFlight = LinkedHashSet<String>()
    private val waiters = LinkedHashMap<String, MutableList<CompletableDeferred<String?>>>()
    private var flushJob: Job? = null

    /**
     * A cached null that has not yet expired also returns at once, so unknown ids are not
     * requested again until their entry expires.
     */
    suspend fun lookupName(userId: String): String? {
        if (!TextFormat.isVerifiedOperator(userId)) return null
        val cached = cache.value[userId]
        if (cached != null && cached.expiryMillis >= clock()) {
            return cached.handle
        }
        val deferred = CompletableDeferred<String?>()
        synchronized(lock) {
            // Registered before queuing, so a batch that finishes in between still completes this
            // waiter.
            waiters.getOrPut(userId) { mutableListOf() }.add(deferred)
        }
        enqueueUser(userId)
        return deferred.await()
    }

    fun enqueueUser(userId: String) {
        synchronized(lock) {
            // An id already being resolved is not queued again, because its batch's
            // completeWaiters also releases waiters added meanwhile.
            if (userId in inFlight) return@synchronized
            pending.add(userId)
            // At most one flush job is scheduled at a time.
            if (flushJob == null) {
                flushJob = scope.launch(block = BackgroundJob(this@HandleCache, null, 1))
            }
        }
    }

    // Resolves up to 100 queued ids per request; on failure the previous handle is kept for a short time.
    private suspend fun flushPending() {
        val batch = synchronized(lock) {
            // Cleared first, so enqueues that arrive during the request schedule a fresh job.
            flushJob = null
            // Takes the oldest ids by insertion order. For example, 250 queued ids give batches of
            // 100, 100 and 50, each scheduling the next.
            val next = pending.take(100)
            pending.removeAll(next)
            inFlight.addAll(next)
            if (pending.isNotEmpty() && flushJob == null) {
                flushJob = scope.launch(block = BackgroundJob(this@HandleCache, null, 1))
            }
            next
        }
        if (batch.isEmpty()) return
        try {
            val resolved = AccountApi.retryPolicy.runWithAccessToken(openId) { auth ->
                apiClient.resolveHandles(batch, auth)
            }
            for (userId in batch) {
                // Ids missing from the response are cached as null with the shorter TTL.
                cacheName(resolved[userId], userId)
            }
        } catch (_: BipeException) {
            val expiry = clock() + NULL_TTL
            for (userId in batch) {
                putEntry(userId, HandleEntry(cache.value[userId]?.handle, expiry))
            }
        } finally {
            // Runs on success, on BipeException and on any other thrown error, so inFlight is
            // cleared and no waiter is left hanging.
            completeWaiters(batch)
        }
    }

    private fun completeWaiters(batch: List<String>) {
        val completed = mutableListOf<Pair<String, MutableList<CompletableDeferred<String?>>>>()
        synchronized(lock) {
            // Waiters are collected under the lock but completed outside it.
            inFlight.removeAll(batch.toSet())
            for (userId in batch) {
                val list = waiters.remove(userId) ?: continue
                completed.add(userId to list)
            }
        }
        for ((userId, list) in completed) {
            // Read after the cache write, so waiters get the new handle, or the kept old one after
            // a failure.
            val handle = cache.value[userId]?.handle
            for (deferred in list) deferred.complete(handle)
        }
    }

    fun cacheName(handle: String?, userId: String) {
        // For example, a found handle expires 600,000 ms from now and a null one 120,000 ms from
        // now.
        val ttl = if (handle != null) VALID_TTL else NULL_TTL
        putEntry(userId, HandleEntry(handle, clock() + ttl))
    }

    fun putEntry(userId: String, entry: HandleEntry) {
        val handle = entry.handle
        cache.update { existing -> existing.plus(Pair(userId, entry)) }
        rawNames.update { existing -> existing.plus(Pair(userId, handle)) }
        val sessionRegistry = SessionRegistry.registry
        // A null or empty handle removes the registry entry instead of storing one.
        if (handle.isNullOrEmpty()) sessionRegistry.remove(userId) else sessionRegistry.put(userId, handle)
    }

    suspend fun claimHandle(raw: String): String? {
        // For example, " @Alice " becomes "alice".
        val normalized = raw.trim().removePrefix("@").lowercase()
        val problem = handleProblem(normalized, null)
        // An invalid handle returns null without sending any request.
        if (problem != null) return null
        return try {
            val record = AccountApi.retryPolicy.runWithAccessToken(openId) { auth ->
                apiClient.fetchHandle(normalized, auth)
            }
            cacheName(record.handle, record.userId)
            record.userId
        } catch (failure: ServerFailure) {
            // Only not-found maps to null, and other server failures propagate to the caller.
            if (failure.statusCode == 404) null else throw failure
        }
    }

    companion object {
        private val VALID_TTL = 10.minutes.inWholeMilliseconds
        private val NULL_TTL = 2.minutes.inWholeMilliseconds
        internal val DELAY_MS = 80.milliseconds

        /** The delayed flush as BackgroundJob (kind 1) runs it. */
        internal suspend fun flushPending(cache: HandleCache) = cache.flushPending()
    }
}
