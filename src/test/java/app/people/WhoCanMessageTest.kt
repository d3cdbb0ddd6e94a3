/*
 * Drives the settings UI from the home screen into the privacy group's messaging row and taps the
 * contacts choice. It then checks the result two ways: by reading the setting back from the
 * account server with the session's access token, and by waiting for that option to report itself
 * selected in the semantics tree.
 */
package app.people

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.intent.AppUtils
import app.settings.PeopleTab
import app.settings2.openRow
import app.settings2.openSettingsFromHome
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The first commit's "who can message you" picker (peopleScreenContent), from the home's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class WhoCanMessageTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun theChosenTabIsStoredOnTheAccountServerAndMarked() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val session = rule.openSettingsFromHome("tina.people@example.org")
        rule.openRow(R.string.bipe_settings_group_privacy, app.getString(R.string.bipe_settings_row_messaging))
        val contacts = app.getString(R.string.bipe_messaging_contacts)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(contacts)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(contacts).performClick()
        val api = AccountApi("https://api.messenger.example")
        // The check polls instead of asserting once, because the tap's save finishes
        // asynchronously. runBlocking is needed because waitUntil takes a plain lambda and the
        // fetch suspends.
        rule.waitUntil(30_000) { runBlocking { AppUtils.fetchMessaging(api, session.accessToken()!!) } == PeopleTab.CONTACTS }
        // runCatching turns a failed assertion into another retry, so the check passes as soon as
        // the recomposed node carries the selected state.
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasText(contacts), useUnmergedTree = false).assertIsSelected() }.isSuccess }
    }
}
