/*
 * Shows the settings route directly for a signed-in session and checks that the help group's
 * versions row lists changelog entries, grouped under a kind label.
 */
package app.settings2

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/** Settings' help lists the app's versions from the changelog, each update under its kind. */
@RunWith(RobolectricTestRunner::class)
class VersionHistoryTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The session below signs in against this rule's account server.
     */
    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theHelpGroupListsTheUpdatesOfTheChangelog() {
        val api = AccountApi("https://api.messenger.example")
        val session = runBlocking { signedInSession(api, "vic@example.org") }
        // Only the session and the api matter here; every other parameter is null or an empty
        // lambda.
        showInActivity { showSettingsRoute(session, api, null, {}, {}, null, null, null, null, null) }
        rule.openRow(R.string.bipe_settings_group_help, app.getString(R.string.bipe_settings_row_versions))
        // Waits for one entry's text, then checks a second entry and the improved kind heading on
        // the same page.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Device verification").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Threads").assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_versions_kind_improved)).assertExists()
    }
}
