/*
 * Runs KnockRoomAction directly, with no UI, for two group links. Ana owns both groups and Bia
 * follows the links. Both groups use the same preset and differ only in visibility. The public
 * group must be joined, with the callback given its id. The private group must leave the callback
 * unused and set the state to INVITE_ONLY. In both cases the loading flag must end false.
 */
package app.room2

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoinGroupTest {
    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    @Test
    fun aGroupLinkJoinsAPublicGroupAndAClosedOneFails() = runBlocking {
        val owner = signIn("ana")
        val guest = signIn("bia")
        // Both groups use PUBLIC_CHAT as the preset, so the visibility passed in is the only
        // difference between them.
        fun group(visibility: RoomVisibility) = runBlocking {
            owner.createRoom(CreateRoomParameters(name = "Team", isEncrypted = false, visibility = visibility, preset = RoomPreset.PUBLIC_CHAT))
        }
        val open = group(RoomVisibility.Public)
        val state = mutableStateOf(LoadState.PREVIEW)
        val loading = mutableStateOf(true)
        var joined: String? = null
        // The action is invoked with runBlocking's scope, and the checks right after it read its
        // results.
        KnockRoomAction(false, guest, RoomLink(open, false, emptyList(), null), { joined = it }, state, loading, null)(this)
        assertEquals(open, joined)
        assertEquals(Membership.JOINED, guest.getRoom(open)!!.membership())
        assertFalse(loading.value)

        joined = null
        // Loading is set back to true, so the later assertFalse shows that the failing path clears
        // it as well.
        loading.value = true
        KnockRoomAction(false, guest, RoomLink(group(RoomVisibility.Private), false, emptyList(), null), { joined = it }, state, loading, null)(this)
        assertNull(joined)
        assertEquals(LoadState.INVITE_ONLY, state.value)
        assertFalse(loading.value)
    }
}
