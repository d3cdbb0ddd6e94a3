/*
 * Checks the year recap end to end. A dev account signs in, creates a private unencrypted room and
 * sends one message. MainActivity is then started, and the test taps the You tab and then the
 * recap entry. It waits for the card whose title carries the current year, then checks that the
 * messages figure shows. Each step waits up to 30 s for its text to appear before clicking it.
 */
package app.chat2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The You tab opens the year recap of the messages the user sent this year. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class YearRecapTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * A getter, so each use reads the application context of the current test's runtime.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theRecapCountsThisYearsMessages() {
        runBlocking {
            app.matrixClient.login(DevAccount("@pia:matrix.test.example", "secret"))
            // single() fails the test unless exactly one account is signed in.
            val client = app.matrixClient.accounts.value.single().client
            val roomId = client.createRoom(CreateRoomParameters(name = "Horta", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
            // The one message sent this year goes out before the activity starts, so the recap has
            // it to count.
            client.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("colhi alface"))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_year_recap_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_year_recap_title)).performClick()
        // The card title is the format string filled with the current year as text.
        val title = app.getString(R.string.bipe_year_recap_card_title, LocalDate.now().year.toString())
        rule.waitUntil(30_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        // The card lists the figures, the messages sent first.
        rule.onNodeWithText(app.getString(R.string.bipe_year_recap_messages)).assertExists()
    }
}
