/*
 * Drives the PIN reminder on the home screen end to end under Robolectric, with a Compose rule and
 * a local account server rule. An account is signed in with a known eight-digit PIN. The reminder
 * is made due by writing a past next time into its shared preferences, and only then is the
 * account activated and MainActivity set up. The test opens the check from the card and types a
 * wrong PIN, then the right one, digit by digit. It then reads the stored next time and the
 * remaining nodes to see that the reminder moved on and closed.
 */
package app.chat3

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.awaitOnMainLooper
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The PIN reminder on the home's chat list, once it is due. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PinReminderTest {
    /**
     * An empty compose rule launches no activity of its own; it attaches to the one the test
     * builds with Robolectric below.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun aPinTypedDigitByDigitOnTheDueReminderIsCheckedWhole() {
        val session = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "lembrete@example.org", pin = "24681357") }
        // The reminder is due: its next time has passed.
        val schedule = app.getSharedPreferences("bipe_pin_reminder", 0)
        // The schedule is kept per user under "next_" plus the user id; 1 ms after the epoch is in
        // the past on any clock, so the reminder is due.
        schedule.edit().putLong("next_${session.userId}", 1L).commit()
        app.matrixClient.activateAccount(session)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The card appears only after sync and the home have settled, hence the polling wait of up
        // to 30 seconds rather than a single check.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-reminder-card").fetchSemanticsNodes().isNotEmpty() }
        // The card opens the check.
        rule.onNode(hasClickAction() and hasText(app.getString(R.string.bipe_pin_reminder_action)) and hasAnyAncestor(hasTestTag("pin-reminder-card"))).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-reminder").fetchSemanticsNodes().isNotEmpty() }
        val field = hasSetTextAction() and hasAnyAncestor(hasTestTag("pin-reminder"))
        // Each character goes in as its own text input, so the field sees the PIN grow one digit
        // at a time and any check made before all eight are in would show up as a wrong answer.
        fun type(pin: String) = pin.forEach { rule.onNode(field).performTextInput(it.toString()) }
        // Only nodes inside the reminder count, so the same text elsewhere on the home does not
        // satisfy a check.
        fun shown(text: String) = rule.onAllNodes(hasText(text) and hasAnyAncestor(hasTestTag("pin-reminder"))).fetchSemanticsNodes().isNotEmpty()
        // A wrong PIN is told, and the check stays for another try.
        type("13572468")
        awaitOnMainLooper("the wrong PIN told") { shown(app.getString(R.string.bipe_pin_reminder_wrong)) }
        // After the wrong answer the action inside the reminder is pressed again to start another
        // try before the right PIN is typed.
        rule.onNode(hasClickAction() and hasText(app.getString(R.string.bipe_pin_reminder_action)) and hasAnyAncestor(hasTestTag("pin-reminder"))).performClick()
        // The right one, checked only once its eight digits are in.
        type("24681357")
        awaitOnMainLooper("the right PIN told") { shown(app.getString(R.string.bipe_pin_reminder_right)) }
        // A right answer moves the reminder on: its next time is ahead.
        assertTrue(schedule.getLong("next_${session.userId}", 0) > System.currentTimeMillis())
        // Close leaves the home without the reminder.
        rule.onNode(hasClickAction() and hasText(app.getString(R.string.bipe_app_close)) and hasAnyAncestor(hasTestTag("pin-reminder"))).performClick()
        // Waiting for the reminder node to go first avoids checking for the card while the closing
        // recomposition is still pending.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-reminder").fetchSemanticsNodes().isEmpty() }
        // Once the due time has moved ahead, the home shows no card either.
        assertTrue(rule.onAllNodesWithTag("pin-reminder-card").fetchSemanticsNodes().isEmpty())
    }
}
