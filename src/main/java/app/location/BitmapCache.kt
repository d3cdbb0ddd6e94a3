package app.location

import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.ui.graphics.asAndroidBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.matrix.RemoteFetch

/** A small LRU cache of loaded bitmaps, keyed by URL. */
internal object BitmapCache {
  /**
   * Holds at most 24 entries and evicts the least recently used one first.
   */
  private val cache = LruCache<String, Bitmap>(24)

  /** The bitmap for [url], from the cache or freshly loaded; null if it can't be loaded. */
  suspend fun loadBitmap(url: String): Bitmap? {
    cache.get(url)?.let { return it }
    val bitmap = withContext(Dispatchers.IO, RemoteFetch(url))?.asAndroidBitmap()
    // Failed loads aren't cached, so the next call for this URL tries again.
    if (bitmap == null) return null
    cache.put(url, bitmap)
    return bitmap
  }
}
