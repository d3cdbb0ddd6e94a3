/*
 * Checks that SelfChatRepository makes one notes room for a signed-in user, and that a second
 * repository over the same session recognises that room and returns the same id instead of making
 * another.
 */
package app.chat2

import app.matrix.ClientSetup
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.Membership
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelfChatTest {
    @Test
    fun theNotesChatIsCreatedOnceAndFoundAgainThroughAccountData() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("ana", "secret", null, null) }
        // ClientSetup.startSyncService wraps the logged-in client into the session the repository
        // takes.
        val session = ClientSetup.startSyncService(context, client)
        val roomId = SelfChatRepository(context, session).reconcileSelfChat("Notes")
        assertEquals(Membership.JOINED, client.getRoom(roomId)!!.membership())

        // A fresh repository (another start of the app) reads the room back from account data.
        val again = SelfChatRepository(context, session)
        assertTrue(again.isSelfChatRoom(roomId))
        // Only the reconciled room counts; any other id gives false.
        assertFalse(again.isSelfChatRoom("!other:matrix.test.example"))
        assertEquals(roomId, again.reconcileSelfChat("Notes"))
    }
}
