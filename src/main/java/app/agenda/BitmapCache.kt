package app.agenda

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * In-memory LRU bitmap cache. Holds up to [CACHE_SIZE] decoded bitmaps
 * keyed by URL.
 */
internal object BitmapCache {
    private const val CACHE_SIZE = 60

    /**
     * Entries are counted, not sized in bytes, so the cache holds 60 bitmaps whatever their
     * dimensions.
     */
    private val cache = LruCache<String, ImageBitmap>(CACHE_SIZE)

    /**
     * Returns the cached bitmap for [url], or fetches its bytes on the IO
     * dispatcher and decodes them with [sampleSize].
     * Returns null when no bytes were fetched or decoding produced nothing.
     */
    suspend fun loadBitmap(sampleSize: Int, url: String): ImageBitmap? {
        // Check cache first
        cache[url]?.let { return it }

        // A null fetch returns without caching, so a later call fetches the URL again.
        val payload = withContext(Dispatchers.IO) {
            fetchImageBytes(url)
        } ?: return null

        // Decode on Default dispatcher
        return withContext(Dispatchers.Default) {
            // Only a non-null decoded bitmap is stored in the cache.
            decodeBitmapWithSampleSize(sampleSize = sampleSize, data = payload)
        }?.also { cache.put(url, it) }
    }
}
