/*
 * Holds the verified operators and issuers lists behind one lock, seeding each at construction
 * from the highest-version copy among the bundled signed JSON and a cache file that passes
 * verification. start loops forever and calls refresh at most hourly. refresh downloads each list
 * from the core API named by the current operators list, verifies it against the list already
 * held, then caches it on disk and swaps it in. Operators are handled before issuers, so the
 * issuers request follows a region from an operators list fetched moments earlier.
 */
package app.dalbera.model

import chat.bipe.core.ListType
import chat.bipe.core.SignedListResult
import chat.bipe.core.VerifiedList
import chat.bipe.core.signedListResultCode
import chat.bipe.core.verifyBundledList
import chat.bipe.core.verifySignedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Keeps the verified operator and issuer lists. They are seeded from the bundled copies and the
 * disk cache, and refreshed from the core API of the operators list's region.
 */
class BipeListStore(private val cacheDir: File?) {
    val lock = Any()
    /**
     * A type is absent when no copy verified at construction and no refresh has succeeded since;
     * getList then returns null.
     */
    internal val lists = HashMap<ListType, VerifiedList>()

    internal val operatorCache = HashMap<String, Boolean>()
    internal var nextRefreshMillis: Long = Long.MAX_VALUE

    /**
     * Millis of the last refresh attempt, successful or not; null until then, which makes start
     * refresh at once.
     */
    var lastCheckTime: Long? = null
    /** The one-time start job, launched on the first resume. */
    var startJob: Job? = null

    init {
        for (type in listTypes) {
            // A null cacheDir or an unreadable file gives null, leaving the bundled copy as the
            // only candidate.
            val cached = cacheDir?.let { dir ->
                runCatching {
                    File(dir, if (type == ListType.OPERATORS) "operators.json" else "issuers.json")
                        .readText()
                }.getOrNull()
            }
            val bundled = if (type == ListType.OPERATORS) {
                "{\"v\":1,\"payload\":\"eyJ0eXAiOiJvcGVyYXRvcnMiLCJ2ZXJzaW9uIjo0LCJpc3N1ZWQiOjE3OTU5NDI4MDcsImV4cGlyZXMiOjE3OTcxNTI0MDcsInByZXYiOiJxeUZQb2U0SEFIcU5FTlZaVi1xWkMyb01WcWlFU1BRQjV3Y3Vra0NwZC1JIiwicmVnaW9uIjp7ImlkIjoiYnIiLCJuYW1lIjoiQnJhc2lsIiwiY29yZV9hcGkiOiJodHRwczovL2FwaS5iaXBlLm5ldC5iciIsImZsb29yIjoiZTJlZSJ9LCJyZWdpb25zIjpbXSwiYXBwZWFsX2tleXMiOnsiYXBwZWFsLTIwMjYtMTEiOiJJekxZTDBfemEwMHh6cTRITkdiZk5RSEt5bXlTS1BORG4xaDREOGI4SmhNIn0sIm9wZXJhdG9ycyI6W3sic2VydmVyX25hbWUiOiJiaXBlLm5ldC5iciIsIm5hbWUiOiJCaXBlIiwic3RhdHVzIjoidmFsaWQiLCJqb2luZWQiOiIyMDI2LTEwLTI2Iiwic2lnbmluZ19rZXlzIjp7ImVkMjU1MTk6YV91V2hIIjoiN0hYb2dDRkZSM3FTVS9uY3k1NHhXSFhGRnAvcytRYm56SHVDanRoanN2ayJ9LCJhY2NvdW50X2FwaSI6Imh0dHBzOi8vYXBpLmJpcGUubmV0LmJyIiwicHVzaF9lZ3Jlc3MiOlsiMjAxLjIzLjgyLjI1NC8zMiJdLCJzaWdudXAiOiJpbnZpdGUiLCJyZXBvcnRfa2V5cyI6eyJyZXBvcnQtYmlwZS0yMDI2LTExIjoiMU1TN1IwejJVbm1ZN0VzcnJNSnBFVFItSDE2S3hCVzNydmZTU19IclNRZyJ9fV19\",\"sigs\":[{\"kid\":\"list-2026-11\",\"sig\":\"qBPnoB7P4kWQTWDUkK50H7Sdlsz_69ogLelMwkGmtcN99E2nkM8rhWXqhYcaU4GVRf2D1duVpMr-aJQLMQDHCQ\"}]}"
            } else {
                "{\"v\":1,\"payload\":\"eyJ0eXAiOiJpc3N1ZXJzIiwidmVyc2lvbiI6NCwiaXNzdWVkIjoxNzk1OTQyODA4LCJleHBpcmVzIjoxNzk3MTUyNDA4LCJwcmV2IjoiMTVHUGFXVnhOc19aY1BNRlhQQkpFRUFDYVN5V2NUUkMxeXRkVGZKM0RTNCIsInNjaGVtZXMiOlt7ImlkIjoiYnIucGl4IiwiY291bnRyeSI6IkJSIiwiY2xhc3MiOiJwZXJzb24iLCJhc3N1cmFuY2UiOiJiYW5rIiwiYWxpYXMiOiJwaXgiLCJuYW1lcyI6eyJwdC1CUiI6IlBpeCIsImVuIjoiUGl4In19LHsiaWQiOiJici5nb3ZiciIsImNvdW50cnkiOiJCUiIsImNsYXNzIjoicGVyc29uIiwiYXNzdXJhbmNlIjoic3RhdGUiLCJhbGlhcyI6ImdvdmJyIiwibmFtZXMiOnsicHQtQlIiOiJnb3YuYnIiLCJlbiI6Imdvdi5iciJ9fSx7ImlkIjoiYnIuY25waiIsImNvdW50cnkiOiJCUiIsImNsYXNzIjoib3JnIiwiYXNzdXJhbmNlIjoicmVnaXN0cnkrY29udHJvbCIsImFsaWFzIjoiY25waiIsIm5hbWVzIjp7InB0LUJSIjoiQ05QSiIsImVuIjoiQ05QSiJ9fV0sInJlZ2lvbnMiOlt7ImlkIjoiYnIiLCJzZXJ2ZXJzIjpbImJpcGUubmV0LmJyIl0sInNjaGVtZXMiOlsiYnIucGl4IiwiYnIuZ292YnIiLCJici5jbnBqIl19XSwiaXNzdWVycyI6W3siaWQiOiJiaXBlIiwibmFtZSI6IkJpcGUiLCJzdGF0dXMiOiJ2YWxpZCIsImFjY3JlZGl0ZWQiOiIyMDI2LTEwLTI2IiwicmVnaW9uIjoiYnIiLCJsZXZlbHMiOlsicGl4IiwiZ292YnIiLCJpbnN0aXR1dGlvbiIsImNucGoiLCJicmFuZC1tYXJrIl0sInNjaGVtZXMiOlsiYnIucGl4IiwiYnIuZ292YnIiLCJici5jbnBqIl0sImtleXMiOnsicHJvZC0yMDI2LTEwIjoiOWozX3NsQnJvWmJ4YTNCNlRkZ2NtX1UtT19MSWRyTkZYekRnWThvTHd4RSJ9fV19\",\"sigs\":[{\"kid\":\"list-2026-11\",\"sig\":\"RFXv1wx-ryUJUIiNqUclomN5KWCBwkAuHCQboMrLlqDmijYJ33gh2foQtjloS4Vb3Pn224xSMdrpOl7QprJ9Cw\"}]}"
            }
            // The newest valid copy among the bundled list and the disk cache wins.
            val best = listOfNotNull(bundled, cached).mapNotNull { json ->
                (verifyBundledList(json, type, TrustedKeys.buildSignerSet()) as? SignedListResult.Valid)?.list
            }.maxByOrNull { it.version }
            // On equal versions maxByOrNull keeps the bundled copy, since it is listed first. If
            // neither copy verifies, the type stays absent; with no operators list, every refresh
            // stops before downloading anything.
            if (best != null) lists[type] = best
        }
    }

    fun getList(type: ListType): VerifiedList? = synchronized(lock) { lists[type] }

    /** Refreshes hourly for as long as the app runs. */
    suspend fun start() {
        while (true) {
            val now = System.currentTimeMillis()
            val last = synchronized(lock) { lastCheckTime }
            // Example: after a refresh at last = 0, a wake-up at now = 1_800_000 skips and sleeps
            // another hour; at 3_600_000 or later it refreshes.
            if (last == null || now - last >= 3_600_000L) refresh(now)
            delay(3_600_000L)
        }
    }

    suspend fun refresh(nowMillis: Long = System.currentTimeMillis()) {
        // Set before any download, so a failed refresh still counts as a check and start waits a
        // full hour before the next one.
        synchronized(lock) { lastCheckTime = nowMillis }

        for (type in listTypes) {
            // Read again for each type so the issuers pass uses a just-accepted operators list. A
            // missing list, a missing region or a non-https core API ends the whole refresh,
            // issuers included.
            val operators = getList(ListType.OPERATORS) ?: break
            val region = operators.operators?.region ?: break
            val coreApi = region.coreApi
            if (coreApi == null || !coreApi.startsWith("https://")) break
            val path = if (type == ListType.OPERATORS) "v1/operators" else "v1/issuers"
            val url = coreApi.trimEnd('/') + "/" + path
            // Runs on the IO dispatcher outside the lock; any failure, including a 15-second
            // connect or read timeout, gives null and skips to the next type.
            val body = withContext(Dispatchers.IO) {
                runCatching {
                    URL(url).openConnection().apply {
                        connectTimeout = 15_000
                        readTimeout = 15_000
                    }.getInputStream().use { it.bufferedReader().readText() }
                }.getOrNull()
            } ?: continue

            val nowSecs = nowMillis / 1000
            // Verifying, caching and swapping happen in one lock hold, so the new operators list
            // and the emptied operatorCache become visible together.
            synchronized(lock) {
                val signers = TrustedKeys.buildSignerSet()
                val result = verifySignedList(
                    body, type, signers, nowSecs, lists[type]?.stored,
                )
                if (result is SignedListResult.Valid) {
                    cacheDir?.let { dir ->
                        runCatching {
                            dir.mkdirs()
                            val file = File(dir, if (type == ListType.OPERATORS) "operators.json" else "issuers.json")
                            // Writing a .tmp file and renaming it replaces the cache whole instead
                            // of leaving it half written; if the rename fails, the old file is
                            // deleted and the rename retried once. Failures are swallowed by
                            // runCatching and the new list is still taken into memory.
                            val tmp = File(dir, file.name + ".tmp")
                            tmp.writeText(body)
                            if (!tmp.renameTo(file)) {
                                file.delete()
                                tmp.renameTo(file)
                            }
                        }
                    }
                    lists[type] = result.list
                    // Only an accepted operators list empties operatorCache and resets
                    // nextRefreshMillis to Long.MAX_VALUE; an issuers update leaves both alone.
                    if (type == ListType.OPERATORS) {
                        operatorCache.clear()
                        nextRefreshMillis = Long.MAX_VALUE
                    }
                }
                signedListResultCode(result)
            }
        }
    }

    companion object {
        @JvmField
        val signers = TrustedKeys()
        /**
         * SupervisorJob lets one child coroutine fail without cancelling the others in this scope.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val listTypes = listOf(ListType.OPERATORS, ListType.ISSUERS)

        @JvmField
        @Volatile
        var instance: BipeListStore? = null

        /** The shared store, made on first use when the application has not made one. */
        @JvmStatic
        fun getInstance(): BipeListStore = signers.getSharedInstance()
    }
}
