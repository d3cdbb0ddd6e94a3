/*
 * Tests two stores over the app's private storage: CacheCleaner's cache sizes and clearing, and
 * RecentSearchStore's per-user search history.
 */
package app.chat3

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheCleanerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Writes size zero bytes under the cache dir, creating parent folders first.
     */
    private fun write(path: String, size: Int) =
        File(context.cacheDir, path).apply { parentFile?.mkdirs(); writeBytes(ByteArray(size)) }

    @Test
    fun measuresMediaAndOtherFilesAndClearsAllButTheSessionCaches() {
        write("media/photo.jpg", 100)
        write("voice.ogg", 30)
        write("logs/today.txt", 7)
        val session = write("sessions/@me/state.db", 1000)

        // Expects 130 = 100 (photo.jpg) + 30 (voice.ogg) as the first value and 7 (the log) as the
        // second; the 1000 bytes under sessions count in neither.
        assertEquals(130L to 7L, CacheCleaner(context))

        // Clearing runs as a suspend invoke on an IO scope, and runBlocking waits for it to
        // finish.
        runBlocking { CacheCleaner(context, null, 1).invoke(CoroutineScope(Dispatchers.IO)) }
        assertTrue(session.exists())
        assertFalse(File(context.cacheDir, "media").exists())
        assertEquals(0L to 0L, CacheCleaner(context))
    }

    @Test
    fun recentSearchesArePersistedPerUser() {
        RecentSearchStore(context, "@a:x").saveSearches(listOf("pizza", "ana"))
        assertEquals(listOf("pizza", "ana"), RecentSearchStore(context, "@a:x").searches.value)
        assertEquals(emptyList<String>(), RecentSearchStore(context, "@b:x").searches.value)
    }
}
