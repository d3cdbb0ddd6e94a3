/*
 * Tests SessionStore, which saves a file for each user under a named folder of noBackupFilesDir,
 * loads them back keyed by user id, skips files it can't read and moves the single legacy session
 * file in. The last test covers parseHtml, which turns message HTML into styled text runs.
 */
package app.dispatch2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dalbera.model.TextRun
import java.io.File
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The user id goes into the access token, so each loaded session can be matched to the one
     * saved for it.
     */
    private fun session(userId: String) =
        Session("token-$userId", null, userId, "DEVICE", "https://matrix.example", null, SlidingSyncVersion.NATIVE)

    @Test
    fun savedSessionsLoadBackPerUserAndAreDeleted() {
        val store = SessionStore(context, "sessions-saved")
        store.saveSession(session("@a:x"))
        store.saveSession(session("@b:x"))

        val loaded = store.loadSessions()
        assertEquals(setOf("@a:x", "@b:x"), loaded.keys)
        assertEquals("token-@a:x", loaded["@a:x"]!!.accessToken)
        assertEquals(SlidingSyncVersion.NATIVE, loaded["@b:x"]!!.slidingSyncVersion)

        store.deleteSession("@a:x")
        assertEquals(setOf("@b:x"), store.loadSessions().keys)
    }

    @Test
    fun unreadableFilesAreSkippedAndTheLegacyFileMigratesOnce() {
        val legacy = File(context.noBackupFilesDir, "session.bin")
        val other = SessionStore(context, "scratch")
        other.saveSession(session("@old:x"))
        // Puts a real saved session where the legacy file lives, so the migration has valid
        // content to read.
        other.sessionFile("@old:x").copyTo(legacy, overwrite = true)

        val store = SessionStore(context, "sessions-saved")
        File(context.noBackupFilesDir, "sessions-saved").mkdirs()
        // A file in the store's folder whose contents are not a saved session, which loading has
        // to skip.
        File(context.noBackupFilesDir, "sessions-saved/broken.bin").writeBytes(ByteArray(40))

        // Only the migrated legacy user loads; the unreadable file adds nothing, and the migration
        // deletes the legacy file.
        assertEquals(setOf("@old:x"), store.loadSessions().keys)
        assertFalse(legacy.exists())
        assertNull(SessionStore.readSession(File(context.noBackupFilesDir, "sessions-saved/broken.bin")))
    }

    @Test
    fun messageHtmlBecomesStyledRunsWithSafeLinksOnly() {
        val runs = SessionStore(0).parseHtml(
            "<p>Hi <b>there</b></p><ol start=\"3\"><li>one</li><li>two</li></ol>" +
                "<a href=\"https://bipe.example\">ok</a> <a href=\"javascript:x\">bad</a><script>no</script>",
        )
        val text = runs.joinToString("") { it.text }
        // Paragraphs end in a newline, the ordered list numbers on from its start attribute, and
        // the script's content is dropped.
        assertEquals("Hi there\n3. one\n4. two\nok bad", text)
        // Text inside b comes out as its own run with only the first style flag set and no link.
        assertEquals(TextRun("there", true, false, false, false, null), runs.first { it.text == "there" })
        assertEquals("https://bipe.example", runs.first { it.text == "ok" }.link)
        // A javascript href keeps its text but gets no link.
        assertNull(runs.first { it.text == "bad" }.link)
    }
}
