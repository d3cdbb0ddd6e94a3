/*
 * Checks that a problem report typed in Help settings arrives as a message in the account's
 * support room. The test types the text, taps send, and waits for the "sent" text on the main
 * looper. It then looks up the support room through the session's client and compares the latest
 * event's message body with what was typed.
 */
package app.settings2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.awaitOnMainLooper
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import support.SupportClient

/** The settings' problem report, from the home of a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ProblemReportTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun aReportTypedInTheSettingsReachesTheSupportChat() {
        val session = rule.openSettingsFromHome("relato@example.org")
        rule.openRow(R.string.bipe_settings_group_help, app.getString(R.string.bipe_settings_row_report_problem))
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("report-text").fetchSemanticsNodes().isNotEmpty() }
        // The report field is found by its test tag, so any text can be typed into it.
        rule.onNodeWithTag("report-text").performTextInput("The agenda closes when opened")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_report_send_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_report_send_action)).performClick()
        // The report goes out on a background dispatcher while the main looper runs.
        awaitOnMainLooper("the report sent") { rule.onAllNodesWithText(app.getString(R.string.bipe_report_sent)).fetchSemanticsNodes().isNotEmpty() }
        // The !! fails the test if the client doesn't know the room that SupportClient names.
        val support = runBlocking { session.client.getRoom(SupportClient(session, AccountApi("https://api.messenger.example")).room())!! }
        // The cast to Remote fails unless the latest event is one the server returned.
        val latest = runBlocking { support.latestEvent() } as LatestEventValue.Remote
        // Each cast unwraps one layer: message-like content, then a message, then its body.
        assertEquals("The agenda closes when opened", ((latest.content as TimelineItemContent.MsgLike).content.kind as MsgLikeKind.Message).content.body)
    }
}
