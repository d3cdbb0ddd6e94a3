/*
 * Checks that the guardians screen offers only people the owner verified, and saves each pick
 * behind the account PIN. Ana and three others sign up and share a private room, and Ana runs an
 * emoji verification with Bruno and Carla. Steps turns the verification callbacks into deferreds,
 * which verify awaits in order. The UI then adds both as guardians and checks that Dora never
 * appears in the picker. Finally the account server's guardian list is compared with the picks, in
 * order.
 */
package app.settings2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.matrix.AccountSession
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.SessionVerificationControllerDelegate
import org.gallarel.rustcomponents.sdk.SessionVerificationData
import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession
import standin.server.signUp

/** Theft protection with two guardians: people the owner verified are picked, behind the account PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class GuardiansTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    /** A device's verification steps, as its controller's delegate hears them. */
    internal class Steps : SessionVerificationControllerDelegate {
        // Completed by the first request heard; a later complete call on an already completed
        // deferred has no effect.
        val request = CompletableDeferred<SessionVerificationRequestDetails>()
        val accepted = CompletableDeferred<Unit>()
        val data = CompletableDeferred<Unit>()
        val finished = CompletableDeferred<Unit>()
        override fun didReceiveVerificationRequest(details: SessionVerificationRequestDetails) { request.complete(details) }
        override fun didAcceptVerificationRequest() { accepted.complete(Unit) }
        // Only callbacks that verify awaits record anything, so a failure or cancel surfaces as
        // the 30-second timeout.
        override fun didStartSasVerification() {}
        override fun didReceiveVerificationData(data: SessionVerificationData) { this.data.complete(Unit) }
        override fun didFail() {}
        override fun didCancel() {}
        override fun didFinish() { finished.complete(Unit) }
    }

    /** [me] verifies [other] (each on a phone of its own): request, accept, both approve the emojis. */
    private fun verify(me: Client, other: Client) = runBlocking {
        // Bounds the whole exchange: a step that never comes throws a timeout instead of hanging
        // the test.
        withTimeout(30_000) {
            val (mine, theirs) = Steps() to Steps()
            val asking = me.getSessionVerificationController().apply { setDelegate(mine) }
            val asked = other.getSessionVerificationController().apply { setDelegate(theirs) }
            asking.requestUserVerification(other.userId())
            // The asked side needs the flow id of the request it heard before it can acknowledge
            // it.
            asked.acknowledgeVerificationRequest(me.userId(), theirs.request.await().flowId)
            asked.acceptVerificationRequest()
            // SAS starts only after the asker has heard the accept.
            mine.accepted.await()
            asking.startSasVerification()
            // Both sides must have the emoji data before either one approves.
            mine.data.await()
            theirs.data.await()
            asking.approveVerification()
            asked.approveVerification()
            // Only the asker's finish is awaited before the next verification or the UI steps.
            mine.finished.await()
        }
    }

    @Test
    fun twoVerifiedPeopleAreNamedGuardians() {
        val api = AccountApi("https://api.messenger.example")
        // Ana signs up with PIN, the value typePin enters by default later.
        val ana = runBlocking { signedInSession(api, "ana.guarded@example.org", pin = PIN) }
        // Each of them has an account of the app, and signs in on a phone of their own.
        val (bruno, carla, dora) = runBlocking {
            listOf("Bruno", "Carla", "Dora").map { name ->
                val signup = signUp(api, "${name.lowercase()}.guardian@example.org", name)
                ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
            }
        }
        runBlocking {
            // All three are invited and join, so Dora shares a room with Ana even though she is
            // never verified.
            val room = ana.client.createRoom(CreateRoomParameters(name = "Family", isEncrypted = false, visibility = RoomVisibility.Private,
                preset = RoomPreset.PRIVATE_CHAT, invite = listOf(bruno.userId(), carla.userId(), dora.userId())))
            for (person in listOf(bruno, carla, dora)) person.joinRoomById(room)
        }
        // Only Bruno and Carla are verified, and Dora is left out.
        verify(ana.client, bruno)
        verify(ana.client, carla)

        rule.openSettingsFromHome(ana)
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_guardians))
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_theft_add)).fetchSemanticsNodes().isNotEmpty() }
        for (person in listOf(bruno, carla)) {
            rule.onNodeWithText(app.getString(R.string.bipe_theft_add)).performClick()
            // Dora was never verified: the picker leaves her out.
            val name = runBlocking { person.displayName() }
            // Waits until the picker shows this person's display name.
            rule.waitUntil(30_000) { rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(0, rule.onAllNodesWithText(runBlocking { dora.displayName() }).fetchSemanticsNodes().size)
            rule.onNodeWithText(name).performClick()
            rule.typePin()
            // Waits until the server lists this person among Ana's guardians, which happens after
            // the PIN has been typed.
            rule.waitUntil(30_000) { runBlocking { api.guardians(ana.accessToken()!!) }.guardians.any { it.userId == person.userId() } }
            // Saved, the guardian is listed on the page and the picker is closed.
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_theft_add)).fetchSemanticsNodes().size == 1 }
        }
        // The server's list must hold exactly Bruno and Carla, in the order they were added.
        assertEquals(listOf(bruno.userId(), carla.userId()), runBlocking { api.guardians(ana.accessToken()!!) }.guardians.map { it.userId })
    }
}
