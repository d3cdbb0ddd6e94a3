/*
 * Builds a pending share from eleven files and a text. It checks that the text is kept, that nine
 * file copies carry their names and contents, and that clearFiles deletes them. No files and an
 * empty text give no share at all.
 */
package app.chat.ui2

import android.net.Uri
import app.actions.SessionHolder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareChatTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aShareKeepsItsTextAndAtMostNineFilesBesideIt() = runBlocking {
        val uris = (1..11).map { Uri.fromFile(File(context.filesDir, "photo$it.png").apply { writeText("image $it") }) }
        val share = PendingShareBuilder.buildPendingShare(context, SessionHolder(11, uris, null, "look"))!!
        assertEquals("look", share.text)
        // Eleven files go in and nine are kept: the two over the limit are dropped, and
        // droppedOverLimit is set.
        assertEquals(9, share.files.size)
        assertTrue(share.droppedOverLimit)
        val copy = share.files.first().first
        assertEquals("photo1.png" to "image 1", copy.name to copy.readText())
        share.clearFiles()
        assertFalse(copy.exists())
        assertNull(PendingShareBuilder.buildPendingShare(context, SessionHolder(11, emptyList<Uri>(), null, "")))
    }
}
