package app.people

import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.matrix.ClientSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The people on the server through UserRepository, against the Matrix stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private suspend fun signIn(name: String) =
        ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }

    @Test
    fun aDirectChatIsMadeOnceThenFoundAndAPersonIsNamedAndIgnored() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val session = ClientSetup.startSyncService(app, signIn("ana"))
        val bia = signIn("bia").userId()
        val people = UserRepository(app, session, AccountApi("https://api.messenger.example"), ProfileRepository(session.client), CoroutineScope(Dispatchers.Unconfined))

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
}
