package app.people

import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.appearance.Toaster
import app.matrix.ClientSetup
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/** A profile's "invite to group": the groups offered, the invite, and a second invite refused as already there. */
@RunWith(RobolectricTestRunner::class)
class PersonProfileTest {
    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    @Test
    fun aPersonIsInvitedToAGroupOnce() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val session = ClientSetup.startSyncService(app, signIn("lia"))
        val rui = signIn("rui").userId()
        val people = UserRepository(app, session, AccountApi("https://api.messenger.example"), ProfileRepository(session.client), CoroutineScope(Dispatchers.Unconfined))
        val team = session.client.createRoom(CreateRoomParameters(name = "Team", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        // The direct chat with the person is no group to invite to.
        people.openDirectMessage(rui)
        val profile = PersonProfileViewModel(app, people, rui, CoroutineScope(Dispatchers.Unconfined))

        val targets = profile.findInvitableRooms()
        assertEquals(listOf(InviteTarget(team, "Team")), targets)
        InviteToGroupCoroutine(profile, targets.single())()
        assertEquals(app.getString(R.string.bipe_dm_invite_to_group_sent), Toaster.messageFlow.value?.text)
        InviteToGroupCoroutine(profile, targets.single())()
        assertEquals(app.getString(R.string.bipe_dm_invite_to_group_already_member), Toaster.messageFlow.value?.text)
    }
}
