/*
 * Loads profile data for users through the SDK client and an account API: avatar URLs, a verified
 * flag, profile images and media thumbnails. Images from fetchProfile and fetchThumbnail share one
 * LruCache of 100 entries, so the two compete for space. Verified verdicts sit in a map that is
 * never evicted. Each fetch turns a thrown error into null or false instead of propagating it.
 */
package app.appearance

import android.graphics.BitmapFactory
import android.util.LruCache
import app.api.model.AccountApi
import app.matrix.RemoteFetch
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.verification.checkVerified
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.MediaSource

class ProfileRepository(val client: Client) {

    private val api = AccountApi("https://api.profiles.example")
    private val profileCache = LruCache<String, ImageBitmap>(100)
    private val verifiedCache = ConcurrentHashMap<String, Boolean>()

    suspend fun fetchAvatarUrl(userId: String): String? {
        return try {
            client.getProfile(userId).avatarUrl
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun isVerifiedUser(userId: String): Boolean {
        val cached = verifiedCache[userId]
        if (cached != null) return cached

        val result = try {
            checkVerified(api, userId)
        } catch (e: Throwable) {
            null
        }

        // Only verdicts from a check that returned are stored, so a failed check is retried on the
        // next call.
        if (result != null) {
            verifiedCache[userId] = result
            return result
        }
        return false
    }

    suspend fun fetchProfile(url: String): ImageBitmap? {
        // Any URL outside this endpoint prefix yields null without fetching or caching.
        if (!url.startsWith("https://api.profiles.example/v1/profiles/")) return null

        profileCache[url]?.let { return it }

        return withContext(Dispatchers.IO, RemoteFetch(url))?.also {
            profileCache.put(url, it)
        }
    }

    suspend fun fetchThumbnail(sizePx: Int, baseUrl: String): ImageBitmap? {
        // Thumbnails share the cache, keyed by source and size.
        val key = "$baseUrl#$sizePx"
        profileCache[key]?.let { return it }

        val bytes = try {
            client.getMediaThumbnail(
                MediaSource.fromUrl(baseUrl),
                sizePx.toULong(),
                sizePx.toULong(),
            )
        } catch (_: Throwable) {
            null
        } ?: return null

        // A failed decode is not cached.
        return withContext(Dispatchers.Default) { BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap() }?.also {
            profileCache.put(key, it)
        }
    }
}

/** The media of the chat list's rows, as MuralListContent names it. */
typealias MediaItem = ProfileRepository
