/*
 * Checks how DmRoomRepository picks and filters direct chats with one peer for a signed-in
 * session. Two accounts sign in against a homeserver URL. The first account creates two direct
 * rooms and one group room, each inviting the second account, with a short pause after each
 * creation. findRoomName is asked for the peer's room, and filterVisibleRooms is given summary
 * rows for all three rooms. Cleared-chat markers are then written straight into ClearedChatsStore
 * under the session's user, to show how cleared rooms change the choice.
 */
package app.chat3

import app.matrix.ClientSetup
import app.room2.ClearedChatsStore
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DmRoomRepositoryTest {
    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    /**
     * Only the room id and the peer vary here; a non-null peer sets both boolean flags that follow
     * it, so a null peer gives a non-direct row with no counterpart.
     */
    private fun row(roomId: String, peer: String?) = ChatSummary(
        roomId, "Chat", null, null, null, 0, peer != null, 2, 0, peer, emptyList(), peer != null, false, false,
        false, false, null, false, emptyList(), false, 0, null,
    )

    @Test
    fun theNewestDirectChatWithAPeerIsTheOneShownAndAClearedOneOnlyAsALastResort() {
        val session = runBlocking { ClientSetup.startSyncService(RuntimeEnvironment.getApplication(), signIn("ana")) }
        val bia = runBlocking { signIn("bia").userId() }
        fun room(direct: Boolean) = runBlocking {
            session.client.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = direct, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(bia)))
        }.also { Thread.sleep(20) }
        val older = room(direct = true)
        val newer = room(direct = true)
        val group = room(direct = false)

        assertEquals(newer, runBlocking { DmRoomRepository.findRoomName(bia, session) })
        val rows = listOf(row(older, bia), row(newer, bia), row(group, null))
        // Of the two direct rows with the same peer only the newer one stays; the group row has no
        // peer and is kept as it is.
        assertEquals(listOf(newer, group), runBlocking { DmRoomRepository.filterVisibleRooms(rows, session) }.map { it.roomId })

        // A chat cleared after its last activity is passed over while another one with the peer is not.
        ClearedChatsStore.rawMarkersByUser[session.userId] = mutableMapOf(newer to Long.MAX_VALUE)
        // A marker of Long.MAX_VALUE lies after any last activity, so the newer room counts as
        // cleared and the older, uncleared room with the peer is picked instead.
        assertEquals(older, runBlocking { DmRoomRepository.findRoomName(bia, session) })
        ClearedChatsStore.rawMarkersByUser[session.userId] = mutableMapOf(newer to Long.MAX_VALUE, older to Long.MAX_VALUE)
        // With both rooms cleared there is no uncleared choice left, so the newest direct chat is
        // returned anyway.
        assertEquals(newer, runBlocking { DmRoomRepository.findRoomName(bia, session) })
    }
}
