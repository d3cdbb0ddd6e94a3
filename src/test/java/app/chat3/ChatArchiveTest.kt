/*
 * Tests ChatListStore's archive and RoomListStore's rows against a live sync session. Archiving
 * tags the room low priority, records a marker in the chats map and lists the room in
 * ArchiveStore's file. A later incoming time past that marker drops the room from the map and
 * clears the tag. Results land through the main looper, so settle idles it between checks.
 */
package app.chat3

import android.content.Context
import android.os.Looper
import app.chat2.SelfChatRepository
import app.dalbera.model.ArchiveStore
import app.matrix.ClientSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatArchiveTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a summary with fixed values, the name Family and 5_000 in the fifth field, which the
     * test later reads back as the archive marker; only lowPriority varies.
     */
    private fun chat(roomId: String, lowPriority: Boolean) = ChatSummary(
        roomId, "Family", null, null, 5_000L, 0, false, 1, 0, null, emptyList(), false, false, false,
        lowPriority, false, null, false, emptyList(), false, 0, null,
    )

    /**
     * Idles the main looper and checks done up to 500 times, 10 ms apart, so about 5 s of sleeping
     * before it throws.
     */
    private fun settle(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not settled")
    }

    @Test
    fun archivingAChatTagsItLowPriorityAndKeepsItsMarkerOnDisk() {
        val session = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("ana", "secret", null, null) }
            ClientSetup.startSyncService(context, client)
        }
        val roomId = runBlocking {
            session.client.createRoom(CreateRoomParameters(name = "Family", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        val archive = ArchiveStore(context.filesDir, session.userId)
        val store = ChatListStore(archive, session, CoroutineScope(SupervisorJob()))
        store.handleEvent(chat(roomId, lowPriority = false), archive = true)
        settle { store.chats.value.containsKey(roomId) }
        // The marker kept for the room is the summary's 5_000.
        assertEquals(5_000L, store.chats.value[roomId])
        assertTrue(runBlocking { session.client.getRoom(roomId)!!.roomInfo().isLowPriority })
        assertEquals(setOf(roomId), archive.readArchive().syncedRooms)

        // New activity from someone else after the marker brings the chat back out of the archive.
        store.updateChats(listOf(chat(roomId, lowPriority = true).copy(latestIncomingMs = 9_000L)))
        // 9_000 is past the 5_000 marker, so settle waits for the room to leave the map.
        settle { !store.chats.value.containsKey(roomId) }
        assertTrue(runBlocking { !session.client.getRoom(roomId)!!.roomInfo().isLowPriority })
    }

    @Test
    fun theChatListShowsAJoinedGroupWithItsLastMessageAndUnreadCount() {
        val group = JoinedGroup(context)
        val store = group.store
        settle { store.roomSummaries.value.any { it.roomId == group.roomId && it.lastMessage != null } }
        val row = store.roomSummaries.value.single { it.roomId == group.roomId }
        // A group's preview names the sender before the text.
        assertTrue(row.lastMessage!!.endsWith(": bom dia"))
        // One unread, Zoe's bom dia sent after Wil joined, and two members, Wil and Zoe.
        assertEquals(1, row.unreadCount)
        assertEquals(2, row.memberCount)
        store.close()
    }
}

/** Wil and Zoe signed in; Zoe made the group "Obra", Wil joined it, Zoe wrote "bom dia"; Wil's room list. */
internal class JoinedGroup(context: Context) {
    /**
     * Logs in a new client for each name with the shared password.
     */
    private fun signIn(name: String) = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) } }
    val wil = signIn("wil")
    val zoe = signIn("zoe")
    /**
     * Only Wil's client syncs; Zoe's acts through direct calls.
     */
    val session = runBlocking { ClientSetup.startSyncService(context, wil) }
    /**
     * Zoe creates the group inviting Wil, Wil joins, and only then does Zoe write, so the message
     * comes after Wil's join.
     */
    val roomId = runBlocking {
        zoe.createRoom(CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(wil.userId())))
            .also { wil.joinRoomById(it); zoe.getRoom(it)!!.timeline().send(messageEventContentFromMarkdown("bom dia")) }
    }
    /**
     * SupervisorJob keeps one failing child from cancelling the others in this shared scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * The two plain strings and context::getString are passed in as given, and the ChatListStore
     * shares this session and scope.
     */
    val store = RoomListStore(
        session, scope, "undecryptable", "unknown", context::getString,
        SelfChatRepository(context, session), ChatListStore(ArchiveStore(context.filesDir, session.userId), session, scope),
    )
}
