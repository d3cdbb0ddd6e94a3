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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The people on the server through UserRepository, and a person's profile, against the Matrix stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule val server = AccountServerRule()

    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    /** The people that [name], signed in and syncing, sees. */
    private suspend fun peopleOf(name: String): UserRepository {
        val session = ClientSetup.startSyncService(app, signIn(name))
        return UserRepository(app, session, AccountApi("https://api.messenger.example"), ProfileRepository(session.client), CoroutineScope(Dispatchers.Unconfined))
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aDirectChatIsMadeOnceThenFoundAndAPersonIsNamedAndIgnored() = runBlocking {
        val people = peopleOf("ana")
        val bia = signIn("bia").userId()

        val room = people.openDirectMessage(bia)
        assertEquals(room, people.openDirectMessage(bia))
        assertEquals(bia, people.findDmPartner(room))
        // The stand-in's profile name only repeats the id's local part, so it is passed over for the contact name or the fallback.
        assertEquals(Person.loaderFactory(), people.getUser(bia, null).displayName)
        assertEquals("Bia na agenda", people.getUser(bia, "Bia na agenda").displayName)

        people.ignoreUser(bia)
        assertTrue(bia in people.ignoredUsers.value!!)
        people.unignoreUser(bia)
        assertNotEquals(true, people.ignoredUsers.value?.contains(bia))
    }

    /** A profile's "invite to group": the groups offered, the invite, and a second invite refused as already there. */
    @Test
    fun aPersonIsInvitedToAGroupOnce() = runBlocking {
        val people = peopleOf("lia")
        val rui = signIn("rui").userId()
        val team = people.session.client.createRoom(CreateRoomParameters(name = "Team", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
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

    /** The own photo set on the homeserver, where the account server keeps none yet, is stored there with its source. */
    @Test
    fun theOwnPhotoSetOnTheHomeserverReachesTheAccountsProfile() = runBlocking {
        val api = AccountApi("https://api.messenger.example")
        val session = signedInSession(api, "foto.nova@example.org")
        val people = UserRepository(app, session, api, ProfileRepository(session.client), CoroutineScope(Dispatchers.Unconfined))
        val photo = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        session.client.uploadAvatar("image/jpeg", photo)
        people.loadOwnAvatar()
        val profile = people.runWithApi { it.getMyProfile() }
        assertEquals(true to session.client.avatarUrl(), profile.hasPhoto to profile.photoSource)
    }
}
