/*
 * Builds a StorageUse from the client's store sizes and a local pair: media store plus the pair's
 * first value, its second value, then the state, event cache and crypto stores summed.
 */
package app.media2

import android.content.Context
import app.chat3.CacheCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client

object CacheSizes {
    val audioExtensions = setOf("ogg", "oga", "opus", "m4a", "aac", "mp3", "wav", "caf")

    suspend fun getStorageUsage(context: Context, client: Client): StorageUse {
        // A failing size query is caught, so every store then counts as zero.
        val stores = try {
            client.getStoreSizes()
        } catch (e: Throwable) {
            null
        }
        val local = withContext(Dispatchers.IO) {
            CacheCleaner(context)
        }
        return StorageUse(
            (stores?.mediaStore ?: 0u).toLong() + local.first,
            local.second,
            listOf(stores?.stateStore, stores?.eventCacheStore, stores?.cryptoStore).sumOf { it ?: 0u }.toLong(),
        )
    }
}
