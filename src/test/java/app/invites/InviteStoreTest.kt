/*
 * Tests the per-account invite stores on the Robolectric application context. InviteStore keeps
 * group link codes in a file that must not hold them in plain text, and reads them back as a
 * password and token pair. NativeInviteStore copies the earlier store's links and notes for the
 * chats it is given, and does so a single time.
 */
package app.invites

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class InviteStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun groupInviteCodeIsKeptEncryptedAndReadBackAsPasswordAndToken() = runBlocking {
        val store = InviteStore(context, "@a:x")
        store.updateContents(InviteUpdateAction("!g:x", "pass", 0, "tok en") as (Contents) -> Contents)
        // A stored value with no space can't be split into password and token, so getGroupLinkPair
        // gives null for it.
        store.updateContents { it.copy(groupLinks = it.groupLinks + ("!bad:x" to "nospace")) }
        assertEquals("pass" to "tok en", store.getGroupLinkPair("!g:x"))
        assertNull(store.getGroupLinkPair("!bad:x"))
        assertNull(store.getGroupLinkPair("!other:x"))
        val file = context.noBackupFilesDir.listFiles()!!.single { it.name.startsWith("bipe-invites-") }
        // ISO-8859-1 maps every byte to one char, so any byte content can be searched; the
        // password must not appear in it.
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("pass"))
    }

    @Test
    fun nativeStoreImportsTheEarlierInvitesOfKnownChatsOnce() = runBlocking {
        InviteStore(context, "@b:x").updateContents { it.copy(links = mapOf("!c1:x" to "l1", "!c2:x" to "l2"), notes = mapOf("!c1:x" to "n1")) }
        val native = NativeInviteStore(context, "@b:x")
        native.importEarlierStore(setOf("!c1:x"))
        val imported = native.loadInvites()
        assertEquals(mapOf("!c1:x" to "l1"), imported.links)
        assertEquals(mapOf("!c1:x" to "n1"), imported.notes)
        assertTrue(imported.importedEarlierNativeStore)
        // A second import, now naming !c2:x too, leaves the loaded invites unchanged, because the
        // imported flag was set by the first run.
        native.importEarlierStore(setOf("!c1:x", "!c2:x"))
        assertEquals(imported, native.loadInvites())
        // Another account's entry in the shared file stays apart.
        assertEquals(BipeInviteMemoryData(), NativeInviteStore(context, "@c:x").loadInvites())
        assertTrue(File(context.noBackupFilesDir, "bipe-native-invites").exists())
    }
}
