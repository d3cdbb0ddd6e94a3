package app.chat3

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.awaitOnMainLooper
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun theRightPinTypedOnTheDueReminderIsCheckedAndItsScheduleMovesOn() {
        val session = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "lembrete@example.org", pin = "24681357") }
        // The reminder is due: its next time has passed.
        val schedule = app.getSharedPreferences("bipe_pin_reminder", 0)
        schedule.edit().putLong("next_${session.userId}", 1L).commit()
        app.matrixClient.activateAccount(session)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-reminder").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag("pin-reminder"))).performTextInput("24681357")
        // The check goes to the account server while the main looper runs.
        awaitOnMainLooper("the PIN checked") { schedule.getLong("next_${session.userId}", 0) > System.currentTimeMillis() }
        // A right answer moves the reminder one step on (a wrong one back to the first).
        assertEquals(1, schedule.getInt("step_${session.userId}", -1))
    }
}
