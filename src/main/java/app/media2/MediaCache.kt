package app.media2

import android.content.Context
import app.appearance.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import org.gallarel.rustcomponents.sdk.MediaSource

/**
 * Downloads a media file into the cache directory.
 *
 * The mutex serializes file downloads, so a caller waiting on an in-flight download
 * reuses the cached file afterwards instead of downloading it again.
 */
internal suspend fun ProfileRepository.downloadMediaFile(
    context: Context,
    mediaKey: MediaSourceKey,
    filename: String,
    mimeType: String?,
): File {
    // Cache hits are checked and new downloads stored under the same lock, so concurrent callers
    // for one URL download it only once.
    return MediaCaches.mutex.withLock {
        // An entry counts only while its file still exists on disk; otherwise the file is fetched
        // again and the entry replaced.
        val cached = MediaCaches.pendingLoads[mediaKey.url]?.second?.takeIf { it.exists() }
        if (cached != null) {
            cached
        } else {
            val mediaDir = File(context.cacheDir, "media")
            mediaDir.mkdirs()
            val handle = client.getMediaFile(
                mediaSource = mediaKey.source,
                filename = filename,
                mimeType = mimeType ?: "application/octet-stream",
                useCache = true,
                tempDir = mediaDir.path,
            )
            val file = File(handle.path())
            DataUsage.trackReceived(file.length(), mediaKey.url)
            // The handle is kept in the map next to the file it produced.
            MediaCaches.pendingLoads[mediaKey.url] = Pair(handle, file)
            file
        }
    }
}

/**
 * Loads full-size media from the Matrix SDK and caches the decoded image
 * in the thumbnail cache under its own key.
 */
internal suspend fun ProfileRepository.loadFullMedia(message: MediaMessage): ByteImage? {
    // The "#full" suffix keeps full-size images apart from thumbnail keys such as "<url>#256".
    val cacheKey = message.source.url + "#full"
    MediaCaches.thumbnailCache[cacheKey]?.let { return it }

    // Any failure yields null and nothing is cached, so the next call retries.
    val data = try { client.getMediaContent(message.source.source) } catch (e: Throwable) { null }
        ?: return null
    DataUsage.trackReceived(data.size.toLong(), message.source.url)
    val fullImage = withContext(Dispatchers.Default) {
        decodeSampledBitmap(data, 4096, message.isAnimated)
    }
    if (fullImage != null) {
        MediaCaches.thumbnailCache.put(cacheKey, fullImage)
    }
    return fullImage
}

internal suspend fun ProfileRepository.loadThumbnail(
    message: MediaMessage,
    sizePx: Int,
): ByteImage? {
    // Stickers always decode the original, never a thumbnail.
    val thumbSource = if (message.kind == MediaKind.STICKER) null else message.thumbnailSource
    val original = message.source
    val mxcKey = thumbSource?.url ?: original.url
    val cacheKey = "$mxcKey#$sizePx"

    MediaCaches.thumbnailCache[cacheKey]?.let { return it }

    val data = try {
        when {
            thumbSource != null -> client.getMediaContent(thumbSource.source)
            // Other kinds without a thumbnail produce no image.
            message.kind == MediaKind.IMAGE || message.kind == MediaKind.STICKER -> client.getMediaContent(original.source)
            else -> null
        }
    } catch (e: Throwable) { null } ?: return null
    DataUsage.trackReceived(data.size.toLong(), mxcKey)
    // Set only when decoding the original of animated or WebP sticker media.
    val shouldCache = (message.isAnimated || message.isWebpSticker) && thumbSource == null
    val byteImage = withContext(Dispatchers.Default) {
        decodeSampledBitmap(data, sizePx, shouldCache)
    }
    if (byteImage != null) {
        MediaCaches.thumbnailCache.put(cacheKey, byteImage)
    }
    return byteImage
}

/**
 * Loads sticker media from an mxc URL string.
 */
internal suspend fun ProfileRepository.loadStickerMedia(
    mxcUrl: String,
    sizePx: Int,
): ByteImage? {
    // "#sticker#" keeps these keys apart from loadThumbnail keys for the same URL and size.
    val cacheKey = "$mxcUrl#sticker#$sizePx"

    MediaCaches.thumbnailCache[cacheKey]?.let { return it }

    val data = try {
        val mediaSource = MediaSource.fromUrl(mxcUrl)
        client.getMediaContent(mediaSource)
    } catch (e: Throwable) { null } ?: return null
    DataUsage.trackReceived(data.size.toLong(), mxcUrl)
    val byteImage = withContext(Dispatchers.Default) {
        decodeSampledBitmap(data, sizePx, true)
    }
    if (byteImage != null) {
        MediaCaches.thumbnailCache.put(cacheKey, byteImage)
    }
    return byteImage
}

/**
 * The image that the timeline shows for [media]: its thumbnail, or, once the user asks for it,
 * the full original of an animation with its animated data.
 */
internal suspend fun ProfileRepository.loadImage(context: Context, media: MediaMessage, requested: Boolean): ByteImage? =
    if (requested && isAnimated(media)) loadFullMedia(media)
    else loadThumbnail(media, if (media.kind == MediaKind.STICKER) 480 else 900)

internal fun ProfileRepository.isAnimated(media: MediaMessage): Boolean = media.isAnimated
