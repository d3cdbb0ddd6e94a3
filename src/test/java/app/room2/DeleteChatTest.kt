/*
 * Checks two outcomes of RoomHandle.deleteRoom against the test homeserver: a direct chat is
 * deleted and its id then appears among ClearedChatsStore's markers, while a group is refused. Ana
 * signs in and gets a started sync service, and Bia is signed in only so her user id can be
 * invited. The local room helper creates either kind of chat with the same parameters, so the
 * direct flag is the only difference between the two cases.
 */
package app.room2

import app.matrix.ClientSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeleteChatTest {
    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    /**
     * Polls done every 10 ms, at most 500 times (about five seconds), and returns as soon as it
     * holds; if it never holds, it fails the test.
     */
    private fun await(done: () -> Boolean) {
        repeat(500) { if (done()) return; Thread.sleep(10) }
        throw AssertionError("not done")
    }

    @Test
    fun deletingADirectChatStoresItsClearedMarkerAndAGroupCannotBeDeletedSo() {
        val session = runBlocking { ClientSetup.startSyncService(RuntimeEnvironment.getApplication(), signIn("ana")) }
        val bia = runBlocking { signIn("bia").userId() }
        fun room(direct: Boolean) = runBlocking {
            session.client.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = direct, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(bia)))
        }
        val dm = room(direct = true)
        var deleted = false
        RoomHandle(dm, CoroutineScope(SupervisorJob()), session).deleteRoom { deleted = true }
        await { deleted }
        // The store is refreshed from the client before reading, so the marker is looked up in
        // what the account now holds.
        runBlocking { ClearedChatsStore.refreshClearedChats(session.client) }
        assertTrue(dm in ClearedChatsStore.clearedChatsFlow.value.markers)

        val group = RoomHandle(room(direct = false), CoroutineScope(SupervisorJob()), session)
        // The callback sets deleted back to false, so the final assertTrue(deleted) shows that it
        // never ran for the group.
        group.deleteRoom { deleted = false }
        await { group.stateFlow.value == DeleteDmStatus.FAILED }
        assertTrue(deleted)
    }
}
