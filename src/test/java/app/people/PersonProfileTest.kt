/*
 * Drives the app from a profile link to a direct chat, then to the partner's profile, and then
 * through reporting the chat. Against the account server rule, the test first creates the partner
 * account with a handle and a profile update: photo flag, name, bio and an instagram entry. It
 * signs the viewer in, activates that session and launches MainActivity with the partner's profile
 * link. It then waits for the chat's send action, opens the profile from the header and checks the
 * bio and both handles. Finally it submits a report and waits for the toast and for the node
 * tagged person-profile to disappear.
 */
package app.people

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.api.model.MyHandle
import app.api.model.ProfileUpdate
import app.api.update
import app.appearance.Toaster
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** A direct chat's header opens the partner's profile, with their handles; reporting the chat closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PersonProfileTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    // A phone's screen (411 dp wide), where the report's dialog with its field must go idle.
    @Config(qualifiers = "w411dp-h891dp")
    fun aChatsPartnerShowsTheirHandlesAndTheChatIsReported() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // The accounts are created through the same api the running app uses, so the activity sees
        // them.
        val api = app.matrixClient.homeserver
        // The partner's setup stays inside this block, and only the viewer's session is returned
        // from it.
        val ana = runBlocking {
            val bia = signedInSession(api, "bia.perfil@example.org")
            api.executeRequest("PUT", listOf("v1", "me", "handle"), "{\"handle\":\"bia.perfil\"}", bia.accessToken!!, MyHandle.serializer())
            // The instagram entry is what later shows with an @ prefix on the profile, next to the
            // account's own handle.
            api.update(ProfileUpdate(true, "Bia", "Fotos de obra", mapOf("instagram" to "bia.fotos")), bia.accessToken!!)
            signedInSession(api, "ana.perfil@example.org")
        }
        app.matrixClient.activateAccount(ana)
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/@bia.perfil"))).setup()
        // The send action showing means the link led all the way into the chat's timeline.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // The header, after the back button, opens the partner's profile.
        rule.onAllNodes(hasClickAction())[1].performClick()
        // Waiting for the social handle means the profile has loaded before its other fields are
        // asserted.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("@bia.fotos").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Fotos de obra").assertExists()
        rule.onNodeWithText("@bia.perfil").assertExists()

        // Scrolled into view before the click, since on this screen size the report row may lie
        // below the visible area.
        rule.onNodeWithText(app.getString(R.string.bipe_app_report_chat)).performScrollTo().performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_report_send_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_report_send_action)).performScrollTo().performClick()
        // The confirmation is read from Toaster's state, not from the platform toast.
        rule.waitUntil(30_000) { Toaster.messageState.value?.text == app.getString(R.string.bipe_dm_reported) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("person-profile").fetchSemanticsNodes().isEmpty() }
    }
}
