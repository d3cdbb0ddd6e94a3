/*
 * Checks NotificationSettingsScreen against the server. Each test first gets a session, either
 * from signedInSession or from a company signup followed by ClientSetup.login. It then hosts the
 * screen in a bare ComponentActivity and clicks through it. Finally it polls the server until the
 * change shows there. The AccountApi is created lazily, so it exists only once the rule's server
 * has started.
 */
package app.notifications

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.isToggleable
import app.account2.BipeWorkHours
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.ClientSetup
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The account's notification settings: the groups' level chosen becomes the account's default; a company saves its work hours. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Made once the stand-in server runs, so that its address is known.
    private val api by lazy { AccountApi("https://api.messenger.example") }

    /**
     * Robolectric's package manager must resolve ComponentActivity before ActivityScenario can
     * launch it, so it is added when absent.
     */
    private fun show(session: AccountSession) {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // The empty trailing lambda is the screen's callback, left as a no-op here.
            it.setContent { NotificationSettingsScreen(session, api) {} }
        }
    }

    @Test
    fun theGroupsLevelChosenBecomesTheDefault() {
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        show(session)
        val groups = app.getString(R.string.bipe_notifications_groups)
        // The section's row opens the levels once the settings are loaded.
        val row = hasText(groups) and hasClickAction() and isEnabled()
        // The wait also requires the row to be enabled, which happens once the settings have
        // loaded.
        rule.waitUntil(30_000) { rule.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings the row on screen before the click.
        rule.onNode(row).performScrollTo().performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_notifications_mode_off)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_notifications_mode_off)).performClick()
        // Reads the server-side default mode for the arguments (false, false), the case the groups
        // level is expected to set.
        fun groupsDefault() = runBlocking { session.client.getNotificationSettings().getDefaultRoomNotificationMode(false, false) }
        // Choosing "off" must arrive as RoomNotificationMode.MUTE.
        rule.waitUntil(30_000) { groupsDefault() == RoomNotificationMode.MUTE }
        assertEquals(RoomNotificationMode.MUTE, groupsDefault())
    }

    @Test
    fun aCompanysWorkHoursAreSavedOnTheServer() {
        val session = runBlocking {
            // The signup carries the terms version from the signup config and asks for a company
            // account.
            val request = BipeSignupRequest(termsVersion = api.getSignupConfig().termsVersion, accountType = "company")
            // A raw POST to v1/signup; the body is encoded with the request's serializer and the
            // reply decoded as BipeSignupResponse.
            val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
            // A separate session store name keeps this login apart from sessions stored by other
            // tests.
            ClientSetup.login(app, signup.userId, signup.password!!, SessionStore(app, "sessions-hours"), "https://matrix.test.example")
        }
        show(session)
        // Only a company account has the work hours.
        val workHours = app.getString(R.string.bipe_work_hours_title)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(workHours)).fetchSemanticsNodes().isNotEmpty() }
        // The row is scrolled into view before it is tapped.
        rule.onNodeWithText(workHours).performScrollTo().performClick()
        // The first switch turns the work hours on; the others open single days. They wait for the hours to load.
        rule.waitUntil(30_000) { rule.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(isToggleable())[0].performClick()
        fun saved() = runBlocking {
            // runCatching turns any failed request into null, so the wait keeps polling until the
            // hours are saved.
            runCatching {
                api.executeRequest("GET", listOf("v1", "me", "work-hours"), authToken = session.accessToken, deserializer = BipeWorkHours.serializer())
            }.getOrNull()
        }
        rule.waitUntil(30_000) { saved() != null }
        // enabled true shows the first switch's change reached the server.
        assertEquals(true, saved()?.enabled)
    }
}
