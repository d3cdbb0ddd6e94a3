package app.chat3

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The SDK keeps each session's caches under cacheDir/sessions; those are measured and cleared
// through the SDK, not here.
private const val SESSIONS_DIR = "sessions"
private const val MEDIA_DIR = "media"
private val audioExtensions = setOf("ogg", "oga", "opus", "m4a", "aac", "mp3", "wav", "caf")

/**
 * Sizes in bytes of the app's own cache files: media (downloads under cacheDir/media and audio
 * files anywhere in the cache) first, every other cache file second.
 */
fun CacheCleaner(context: Context): Pair<Long, Long> {
    var media = 0L
    var other = 0L
    for (top in context.cacheDir.listFiles().orEmpty()) {
        if (top.name == SESSIONS_DIR) continue
        top.walkTopDown().filter { it.isFile }.forEach { file ->
            if (top.name == MEDIA_DIR || file.extension.lowercase() in audioExtensions) {
                media += file.length()
            } else {
                other += file.length()
            }
        }
    }
    return media to other
}

/**
 * Deletes the app's own cache files (every entry of cacheDir but the SDK's session caches).
 * The continuation and kind arguments of the callers are not used; every kind clears.
 */
@Suppress("UNUSED_PARAMETER")
class CacheCleaner(
    private val context: Context,
    continuation: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (top in context.cacheDir.listFiles().orEmpty()) {
            if (top.name != SESSIONS_DIR) top.deleteRecursively()
        }
    }
}
