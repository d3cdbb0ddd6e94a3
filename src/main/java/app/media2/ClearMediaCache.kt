package app.media2

import kotlinx.coroutines.sync.withLock

/** Clears the thumbnail cache and the map of downloaded files. */
internal suspend fun clearMediaCache() {
    MediaCaches.thumbnailCache.evictAll()
    // Clearing takes the same lock, so it never interleaves with a download writing its entry.
    MediaCaches.mutex.withLock {
        MediaCaches.pendingLoads.clear()
    }
}
