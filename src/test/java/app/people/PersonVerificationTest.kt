package app.people

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.appearance.Toaster
import app.settings2.GuardiansTest
import app.settings2.PIN
import app.settings2.openRow
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.SessionVerificationController
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signUp
import standin.server.signedInSession

/** Another person's verification request on the home (the chat area's VerificationRequestScreen): accepted, compared, and the person is verified. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PersonVerificationTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    /** Ana (signed in on the home) and Bruno, in a group: Bruno asks to verify her, she accepts, and both phones show the emoji. */
    private fun askedAndCompared(anaEmail: String, brunoEmail: String): Pair<SessionVerificationController, GuardiansTest.Steps> {
        val api = AccountApi("https://api.messenger.example")
        val ana = runBlocking { signedInSession(api, anaEmail, pin = PIN) }
        // Bruno has an account of the app and signs in on a phone of his own; both are in a group.
        val bruno = runBlocking {
            val signup = signUp(api, brunoEmail, "Bruno")
            ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
        }
        runBlocking {
            val room = ana.client.createRoom(CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private,
                preset = RoomPreset.PRIVATE_CHAT, invite = listOf(bruno.userId())))
            bruno.joinRoomById(room)
        }
        app.matrixClient.activateAccount(ana)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("signed-in").fetchSemanticsNodes().isNotEmpty() }

        // Bruno asks to verify Ana, until her phone listens for requests.
        val steps = GuardiansTest.Steps()
        val asking = runBlocking { bruno.getSessionVerificationController().apply { setDelegate(steps) } }
        val title = app.getString(R.string.bipe_person_verify_title, "Bruno")
        var askedAt = 0L
        rule.waitUntil(30_000) {
            val shown = rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
            if (!shown && System.currentTimeMillis() - askedAt > 2_000) {
                askedAt = System.currentTimeMillis()
                runBlocking { asking.requestUserVerification(ana.userId) }
            }
            shown
        }
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_approve)).performClick()
        runBlocking {
            withTimeout(30_000) { steps.accepted.await() }
            asking.startSasVerification()
            withTimeout(30_000) { steps.data.await() }
        }
        // Both phones show the same emoji: Ana says they match, and so does Bruno.
        val match = app.getString(R.string.bipe_app_verify_match)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(match).fetchSemanticsNodes().isNotEmpty() }
        return asking to steps
    }

    @Test
    fun aPersonWhoAsksIsVerifiedAndCanBeAGuardian() {
        val (asking, steps) = askedAndCompared("ana.verifies@example.org", "bruno.asks@example.org")
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_match)).performClick()
        runBlocking {
            asking.approveVerification()
            withTimeout(30_000) { steps.finished.await() }
        }
        val done = app.getString(R.string.bipe_person_verify_done, "Bruno")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(done).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_close)).performClick()

        // Bruno is verified: the guardian picker, which keeps verified people only, offers him.
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("voce").fetchSemanticsNodes().isNotEmpty() }
        val settings = app.getString(R.string.bipe_settings_section)
        if (rule.onAllNodesWithText(settings).fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText(settings).performClick()
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_guardians))
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_theft_add)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_theft_add)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Bruno").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Emoji that don't match: Ana is told that Bruno was not verified (MarkActionHandler kind 2), and the request goes. */
    @Test
    fun emojiThatDoNotMatchAreToldAndTheRequestGoes() {
        askedAndCompared("ana.compares@example.org", "bruno.mismatch@example.org")
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_no_match)).performClick()
        val told = app.getString(R.string.bipe_person_verify_mismatch, "Bruno")
        rule.waitUntil(30_000) {
            Toaster.messageState.value?.text == told && rule.onAllNodesWithTag("person-verification").fetchSemanticsNodes().isEmpty()
        }
    }

    /** Bruno cancels while the emoji are compared: Ana's screen tells "Verification cancelled", as the first commit's VerificationStatus does, until she closes it. */
    @Test
    fun aVerificationThatThePersonCancelsIsTold() {
        val (asking, _) = askedAndCompared("ana.waits@example.org", "bruno.cancels@example.org")
        runBlocking { asking.cancelVerification() }
        val told = app.getString(R.string.bipe_app_verify_cancelled)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(told).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_close)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("person-verification").fetchSemanticsNodes().isEmpty() }
    }
}
