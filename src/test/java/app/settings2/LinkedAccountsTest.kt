/*
 * Drives the settings from the home screen of a signed-in account to check two things: that the
 * account status page shows a new account's tier, and that a Google sign-in can be linked and then
 * unlinked. The Google link button starts an activity whose data URL contains "/links/". The test
 * opens that URL without following redirects and reads the Location header. It hands that address
 * to LinkDoneActivity as a VIEW intent, the way a browser would return to the app. Each UI step
 * polls for its node for up to 30 seconds, because pages load from the server asynchronously.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import chat.bipe.app.recovery.LinkDoneActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The account's status and its linked sign-in providers, from the home's settings (the first commit's pages). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class LinkedAccountsTest {
    /**
     * The empty rule hosts no content of its own; it reads the Compose tree of whichever activity
     * the test launches.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Declared as a rule so JUnit applies it around each test; the sign-in, status and link calls
     * below go through it.
     */
    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun theStatusShowsTheAccountsStandingAndAGoogleAccountIsLinkedThenUnlinked() {
        rule.openSettingsFromHome("lia.linked@example.org")
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_status))
        // Polling fetchSemanticsNodes returns an empty list instead of throwing, so waitUntil can
        // retry until the status page has loaded the tier.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_account_status_tier_new)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("settings-back").performClick()
        // Requiring a scrollable ancestor matches the row in the settings list and not another
        // node with the same title outside it.
        val linkedRow = hasText(app.getString(R.string.bipe_linked_accounts_title)) and hasAnyAncestor(hasScrollAction())
        // performScrollToNode throws while the list or the row isn't composed yet; runCatching
        // turns that into another try of the wait.
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(linkedRow) }.isSuccess }
        rule.onNode(linkedRow).performClick()
        // The link opens the provider's sign-in page (a Custom Tab), whose redirect hands the proof back.
        val link = app.getString(R.string.bipe_link_google)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(link).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(link).performClick()
        var page: Intent? = null
        // nextStartedActivity returns null once the queue is empty, so "?: page" keeps an intent
        // already taken. The loop ends only when that intent's data URL contains "/links/".
        rule.waitUntil(30_000) { page = shadowOf(homeActivity!!.get()).nextStartedActivity ?: page; page?.dataString?.contains("/links/") == true }
        // With redirects off, the connection returns the redirect response itself, and its
        // Location header is the return address that carries the proof.
        val redirect = (URL(page!!.dataString).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }
        // setup() takes the activity through create, start and resume, so it handles the intent as
        // if the provider's page had reopened the app.
        Robolectric.buildActivity(LinkDoneActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        val linked = app.getString(R.string.bipe_linked_google)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(linked).fetchSemanticsNodes().isNotEmpty() }
        // Unlinking asks first.
        rule.onNodeWithText(linked).performClick()
        // Text, dialog ancestor and click action together pick the confirm dialog's button and not
        // any other node with the unlink label.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_linked_account_unlink)) and hasAnyAncestor(hasTestTag("unlink-confirm")) and androidx.compose.ui.test.hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_linked_account_unlink)) and hasAnyAncestor(hasTestTag("unlink-confirm")) and androidx.compose.ui.test.hasClickAction())
            .performClick()
        // The link button shows again only once the account is unlinked.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(link).fetchSemanticsNodes().isNotEmpty() }
    }
}
