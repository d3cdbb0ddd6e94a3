/*
 * Checks that ProfileRepository caches downloaded media files and decoded thumbnails, and that
 * clearMediaCache drops both. Each test logs in a client, uploads bytes, and wraps the returned
 * URL in a MediaSourceKey. It then compares results fetched before and after clearing the cache.
 * File results are compared by equality and path, and thumbnails by object identity.
 */
package app.media2

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.MediaSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaCacheTest {
    @Test
    fun aMediaFileIsDownloadedOnceAndAgainAfterTheCacheIsCleared() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("mia", "secret", null, null) }
        val bytes = byteArrayOf(1, 2, 3, 4)
        // The key comes from the URL the upload returns, so the later download reads these exact
        // bytes back.
        val key = MediaSourceKey(MediaSource.fromUrl(client.uploadMedia("application/octet-stream", bytes, null)))
        val media = ProfileRepository(client)

        val first = media.downloadMediaFile(context, key, "notes.bin", null)
        assertArrayEquals(bytes, first.readBytes())
        // An equal File from the second call shows the cached path was returned instead of a new
        // download.
        assertEquals(first, media.downloadMediaFile(context, key, "notes.bin", null))

        clearMediaCache()
        val again = media.downloadMediaFile(context, key, "notes.bin", null)
        // After clearing, the download lands at a different path, though the content is unchanged.
        assertNotEquals(first, again)
        assertArrayEquals(bytes, again.readBytes())
    }

    @Test
    fun anImageThumbnailIsDecodedOncePerSizeUntilTheCacheIsCleared() = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("ines", "secret", null, null) }
        // A 40x30 bitmap is encoded as PNG, so the upload is a real decodable image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val image = MediaMessage(MediaKind.IMAGE, "photo.png", source = MediaSourceKey(MediaSource.fromUrl(client.uploadMedia("image/png", png, null))))
        val media = ProfileRepository(client)

        // The sample doubles while a halved side still reaches the size: 40x30 decodes at 20x15 for 16, whole for 64.
        val small = media.loadThumbnail(image, 16)!!
        assertEquals(20, small.bitmap.width)
        // The same object for the same size shows thumbnails are cached per image and requested
        // size.
        assertSame(small, media.loadThumbnail(image, 16))
        // A different size is a separate entry, decoded at the full 40 pixels wide.
        assertEquals(40, media.loadThumbnail(image, 64)!!.bitmap.width)

        clearMediaCache()
        // After clearing, the same request decodes anew and yields a different object.
        assertNotSame(small, media.loadThumbnail(image, 16))
    }
}
