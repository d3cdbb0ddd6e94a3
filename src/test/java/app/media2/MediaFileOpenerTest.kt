/*
 * Checks openMediaFile on two paths. For a file the server has, it starts an ACTION_VIEW activity
 * with the message's MIME type and a content URI from the app's FileProvider authority, and it
 * clears the opening flag. For a source the server lacks, it sets the failed flag and starts
 * nothing. The two Compose state objects are the only channel through which the function reports
 * back.
 */
package app.media2

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.MediaSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaFileOpenerTest {
    @Test
    fun aFileMessageOpensInAViewerAndAMissingOneIsMarkedFailed() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("nora", "secret", null, null) }
        val url = client.uploadMedia("application/pdf", byteArrayOf(37, 80, 68, 70), null)
        val file = MediaMessage(MediaKind.FILE, "plan.pdf", source = MediaSourceKey(MediaSource.fromUrl(url)), mimeType = "application/pdf")
        // Starts true to stand for a tap in progress; success must set it back to false.
        val opening = mutableStateOf(true)
        // FileProvider keeps each authority's roots for the process; an earlier test's cache folder is not this one's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val failed = mutableStateOf(false)

        openMediaFile(ProfileRepository(client), context, file, opening, failed)
        // nextStartedActivity removes the recorded intent, so the later null check sees only
        // activities started after this point.
        val viewer = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        // The URI's authority is the package name plus ".media", showing the file is shared
        // through that FileProvider and not as a raw path.
        assertEquals("${context.packageName}.media", viewer.data!!.authority)
        assertFalse(opening.value)
        assertFalse(failed.value)

        // Appending a character to the uploaded URL gives a source the server doesn't have, so the
        // download fails.
        val missing = file.copy(source = MediaSourceKey(MediaSource.fromUrl(url + "x")))
        openMediaFile(ProfileRepository(client), context, missing, mutableStateOf(true), failed)
        assertTrue(failed.value)
        // null confirms no viewer was launched for the failed download.
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
