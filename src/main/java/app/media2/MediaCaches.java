package app.media2;

import android.util.LruCache;

import java.util.HashMap;

/**
 * Process-wide shared media state: a thumbnail cache, a map of pending loads keyed by string, and
 * a coroutine mutex that starts unlocked.
 */
public abstract class MediaCaches {
    /**
     * A plain LruCache counts each entry as one, so it holds at most 60 images and evicts the
     * least recently used.
     */
    public static final LruCache<String, ByteImage> thumbnailCache = new LruCache<>(60);
    public static final HashMap<String, kotlin.Pair<org.gallarel.rustcomponents.sdk.MediaFileHandle, java.io.File>> pendingLoads = new HashMap<>();
    public static final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
}
