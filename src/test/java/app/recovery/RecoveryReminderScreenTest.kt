/*
 * Checks the two actions of the reminder card against a RecoveryReminderStore built for a freshly
 * signed-in account, using an Unconfined scope so that store work starts inline. The screen is
 * hosted in a bare ComponentActivity, and the test waits for the card's text before it taps the
 * e-mail action and then the skip action. The add-email callback is counted to show that skipping
 * does not call it, and the store's state shows that the skip recorded a snooze time.
 */
package app.recovery

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The recovery reminder card: its main action adds an e-mail, "not now" puts the reminder off. */
@RunWith(RobolectricTestRunner::class)
class RecoveryReminderScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun theCardAddsAnEmailOrPutsTheReminderOff() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val api = AccountApi("https://api.messenger.example")
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        val store = RecoveryReminderStore(app, CoroutineScope(Dispatchers.Unconfined), session, api)
        // Counts calls of the add-email callback, and the count must still be one after the skip.
        var addEmail = 0
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { RecoveryReminderScreen(store, true, { addEmail++ }, currentComposer, 0) }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_fallback_sync_off_android)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_fallback_sync_off_android)).assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_fallback_email)).performClick()
        // performClick waits for the UI to be idle, so the count is read right away without a
        // waitUntil.
        assertEquals(1, addEmail)
        rule.onNodeWithText(app.getString(R.string.bipe_fallback_skip)).performClick()
        assertEquals(1, addEmail)
        // A non-null snoozedUntil is the only trace of the skip that is checked, and its value is
        // not compared.
        assertNotNull(store.state.value.snoozedUntil)
    }
}
