/*
 * Keeps a per-user cache of handle changes fetched from the account API and persisted as JSON in
 * an optional directory. handleChanges loads the disk cache once, then fetches in batches of 100:
 * full history for ids with no stored changes, incremental changes for the rest. It merges the
 * results newest first, saves them, and signals changeFlow when anything new arrived. takeChanges
 * reads the merged history back. One mutex guards all mutable state, and network calls run outside
 * it.
 */
package app.dalbera.model

import app.api.model.AccountApi
import app.api.model.AuthTokenManager
import app.api.model.HandleChange
import java.io.File
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json

class HandleChangeStore(
    private val store: AccountApi,
    userId: String,
    file: File?,
    private val openId: AuthTokenManager
) {
    companion object {
        internal val json = Json { ignoreUnknownKeys = true }
    }

    /**
     * Null when no directory is given, in which case save does nothing; any character that is not
     * a letter or digit becomes an underscore, so user id "a.b@c" yields
     * bipe-handle-changes-a_b_c.json.
     */
    internal val file: File? = file?.let {
        val safeUserId = userId.map { char ->
            if (char.isLetterOrDigit()) char else '_'
        }.joinToString(separator = "")
        File(it, "bipe-handle-changes-$safeUserId.json")
    }

    private val mutex = Mutex()
    /**
     * Set by load so the disk cache is read at most once per instance.
     */
    private var started = false
    private var changesByKey: MutableMap<String, MutableList<HandleChange>> = LinkedHashMap()
    private var loadedKeys: MutableSet<String> = LinkedHashSet()
    /**
     * User ids being fetched right now; handleChanges skips ids already here, so concurrent calls
     * do not fetch the same id twice.
     */
    private val inFlight = LinkedHashSet<String>()

    /**
     * One buffered slot lets tryEmit succeed without suspending; an extra signal while one is
     * still pending is dropped, which loses nothing since the event carries no data.
     */
    private val changeEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1
    )
    val changeFlow: SharedFlow<Unit> = changeEvents.asSharedFlow()

    suspend fun handleChanges(userIds: Collection<String>) {
        val nextUserIds = mutex.withLock {
            load()
            (userIds.toSet() - inFlight).also { inFlight.addAll(it) }
        }
        if (nextUserIds.isEmpty()) return
        try {
            val syncedKeys = mutableListOf<String>()
            val initialKeys = mutableListOf<String>()
            // Ids with stored changes get an incremental fetch; ids with none, including ones
            // fetched before with an empty result, get a full fetch.
            mutex.withLock {
                nextUserIds.toList().forEach { key ->
                    if (!changesByKey[key].isNullOrEmpty()) {
                        syncedKeys.add(key)
                    } else {
                        initialKeys.add(key)
                    }
                }
            }

            var updated = false

            initialKeys.chunked(100).forEach { keys ->
                if (mergeChanges(keys, changedAt = null)) updated = true
            }

            // since is the newest timestamp across the batch: if A's newest change is 10:00 and
            // B's is 12:00, both are queried from 12:00.
            syncedKeys.chunked(100).forEach { keys ->
                val since = findLatestTimestamp(keys)
                if (mergeChanges(keys, changedAt = since)) updated = true
            }

            // Runs even when nothing changed, so newly fetched ids reach fetchedUsers on disk.
            save()

            if (updated) {
                changeEvents.tryEmit(Unit)
            }
        } finally {
            // Released in finally so a failed or cancelled fetch does not block later calls for
            // these ids.
            mutex.withLock {
                inFlight.removeAll(nextUserIds)
            }
        }
    }

    // Null when any of the keys has no recorded change yet.
    private suspend fun findLatestTimestamp(keys: List<String>): Instant? =
        mutex.withLock {
            // Each list is kept newest first, so firstOrNull is that key's latest change; an empty
            // key list also gives null.
            keys.map { key ->
                changesByKey[key]?.firstOrNull()?.changedAt
            }.takeIf { it.isNotEmpty() }
                ?.takeUnless { it.any { timestamp -> timestamp == null } }
                ?.mapNotNull { it }
                ?.maxOrNull()
        }

    suspend fun takeChanges(keys: Set<String>): List<HandleChange> =
        mutex.withLock {
            load()
            val changes = mutableListOf<HandleChange>()
            keys.forEach { key ->
                changesByKey[key]?.let { old ->
                    changes.addAll(old)
                }
            }
            // Newest first across all keys; unknown keys add nothing, and the stored lists are
            // left unchanged.
            changes.sortedByDescending { it.changedAt }
        }

    private suspend fun mergeChanges(
        keys: List<String>,
        changedAt: Instant?,
    ): Boolean {
        // Cancellation is rethrown so the coroutine stops; any other failure makes this batch
        // return false with state untouched.
        val response = runCatching {
            AccountApi.retryPolicy.runWithAccessToken(openId) {
                store.submitHandleChanges(keys, changedAt, it)
            } as List<HandleChange>
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        return if (response != null) {
            mutex.withLock {
                // Requested ids count as fetched even when the response has no change for them;
                // changes for ids outside the batch are ignored.
                loadedKeys.addAll(keys)
                var updated = false
                response.forEach { change ->
                    if (keys.contains(change.userId)) {
                        val list = changesByKey.getOrPut(change.userId) { mutableListOf() }
                        // Equal changes already stored are skipped, so overlapping incremental
                        // responses add no duplicates.
                        if (!list.contains(change)) {
                            list.add(change)
                            if (list.size > 1) {
                                // Re-sorting keeps the newest-first order that findLatestTimestamp
                                // relies on.
                                list.sortWith(compareByDescending { it.changedAt })
                            }
                            updated = true
                        }
                    }
                }
                updated
            }
        } else false
    }

    /**
     * Both callers hold the mutex here; started is set before reading, so later calls return at
     * once.
     */
    private suspend fun load() {
        if (started) return
        started = true
        val cache = withContext(Dispatchers.IO) { BipeSuspendTask(0, null, this@HandleChangeStore)() as SyncCache? }
        if (cache != null) {
            val result = LinkedHashMap<String, MutableList<HandleChange>>()
            cache.changes.forEach { change ->
                result.getOrPut(change.userId) { mutableListOf() }.add(change)
            }
            changesByKey = result.mapValues { (_, value) ->
                value.sortedByDescending { it.changedAt }.toMutableList()
            }.toMutableMap()
            loadedKeys = cache.fetchedUsers.toMutableSet()
        }
    }

    private suspend fun save() {
        val file = this@HandleChangeStore.file ?: return
        // Build the snapshot and write the file under the lock, so writes never overlap.
        mutex.withLock {
            // All users' changes are written as one flat list; load regroups them by userId and
            // re-sorts each group.
            val allChanges = changesByKey.values.flatten()
            val content = json.encodeToString(
                SyncCache.serializer(),
                SyncCache(
                    changes = allChanges,
                    fetchedUsers = loadedKeys.toList()
                )
            )
            withContext(Dispatchers.IO) {
                file.writeText(content)
            }
        }
    }
}
