/*
 * Checks RoomMemberUtils against a homeserver. Four users sign in, and one of them creates two
 * private groups with invites that only some invitees accept. fetchRoomMembers on one room is
 * expected to count both invited and joined members. collectMembersSorted, across all of the
 * creator's rooms, should list only the other members who joined, each once.
 */
package app.room2

import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomMembersTest {
    /**
     * Each call builds its own client and logs it in, so each name becomes a separate signed-in
     * user sharing one password.
     */
    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    @Test
    fun groupMembersWhoJoinedAreGatheredOnceSortedByNameWithoutMe() = runBlocking {
        // The four clients come back in the order of the names: amaro, bento, cael, dario.
        val (ana, bia, cid, dan) = listOf("amaro", "bento", "cael", "dario").map { signIn(it) }
        val invited = listOf(bia.userId(), cid.userId(), dan.userId())
        val team = ana.createRoom(CreateRoomParameters(name = "Team", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = invited))
        val club = ana.createRoom(CreateRoomParameters(name = "Club", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(dan.userId())))
        // Dan joins both rooms, which gives collectMembersSorted a duplicate to drop.
        dan.joinRoomById(team)
        dan.joinRoomById(club)
        bia.joinRoomById(team)

        // Team holds ana, bia and dan as joined and cid as invited: 4 counts the invited member as
        // well.
        val members = RoomMemberUtils.fetchRoomMembers(ana.getRoom(team)!!, fromLocalOnly = false)!!
        assertEquals(4, members.size)
        // cid is only invited; dan is in both groups but listed once.
        assertEquals(listOf(bia.userId(), dan.userId()), RoomMemberUtils.collectMembersSorted(ana, ana.userId()).map { it.userId })
    }
}
