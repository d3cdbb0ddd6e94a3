package app.media2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.MediaSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
        val key = MediaSourceKey(MediaSource.fromUrl(client.uploadMedia("application/octet-stream", bytes, null)))
        val media = ProfileRepository(client)

        val first = media.downloadMediaFile(context, key, "notes.bin", null)
        assertArrayEquals(bytes, first.readBytes())
        assertEquals(first, media.downloadMediaFile(context, key, "notes.bin", null))

        clearMediaCache()
        val again = media.downloadMediaFile(context, key, "notes.bin", null)
        assertNotEquals(first, again)
        assertArrayEquals(bytes, again.readBytes())
    }
}
