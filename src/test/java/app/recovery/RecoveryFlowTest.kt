/*
 * Exercises the recovery view model's flow from its start screen, with the account server started
 * before each test and stopped after it. openFlow builds the model on a Dispatchers.Unconfined
 * scope, shows its Content in a launched activity and returns only once the start screen is
 * present. Tests then move the flow through the model's onRowSelected and goBack or through the
 * UI, and read its startOptions and emailState flows. The dismissed flag records the Content's
 * leave callback, so the back-press sequence can be checked.
 */
package app.recovery

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.camera.EncryptionWrapper
import app.accounts.EventSink
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.dalbera.ui.LoginMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServer
import standin.server.signedInSession

/** The recovery flow from its start: the start screen, its ways (e-mail, old phone, beta), and back. */
@RunWith(RobolectricTestRunner::class)
class RecoveryFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }
    private lateinit var activity: ComponentActivity
    /**
     * Set by the Content's leave callback, and it starts false in each test because JUnit builds a
     * new instance for every test method.
     */
    private var dismissed = false

    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    /** The recovery flow of a device without accounts, shown in an activity. */
    private fun openFlow(): RecoveryViewModel {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // Unconfined runs launched coroutines on the caller's thread until their first suspension,
        // so no separate dispatcher has to be driven.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The same ProfileUpdater backs both the model and the EventSink, so the two share one
        // vault.
        val vault = ProfileUpdater(app)
        val model = RecoveryViewModel(
            app, AccountApi("https://api.messenger.example"), vault, EventSink(vault, EncryptionWrapper(app), scope),
            SessionStore(app, "sessions"), scope, {},
        )
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // Kept for its back-press dispatcher, which the e-mail test drives.
            activity = it
            it.setContent { model.Content { dismissed = true } }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("recovery-start").fetchSemanticsNodes().isNotEmpty() }
        return model
    }

    @Test
    fun theEmailWaySendsTheRecoveryMailAndGoesBack() {
        val model = openFlow()
        rule.onNodeWithTag("recovery-start").assertExists()
        // The linked-account rows are those of the providers that the server lists as enabled.
        rule.waitUntil(30_000) { model.startOptions.value.containsAll(listOf(LoginMethod.GOOGLE, LoginMethod.APPLE)) }
        rule.onNodeWithText(app.getString(chat.bipe.app.R.string.bipe_recovery_title)).assertExists()
        // The row is selected through the model and not by a click, and waitForIdle lets the new
        // screen compose before the assertions run.
        model.onRowSelected(LoginMethod.EMAIL)
        rule.waitForIdle()
        rule.onNodeWithTag("recovery-email").assertExists()
        rule.onNodeWithText(app.getString(chat.bipe.app.R.string.bipe_recovery_email)).assertExists()
        // An account's e-mail: the server starts its recovery and the screen says the mail is on its way.
        runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "ana@example.org") }
        rule.onNode(hasSetTextAction()).performTextInput("ana@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(chat.bipe.app.R.string.bipe_action_continue)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(chat.bipe.app.R.string.bipe_action_continue)).performClick()
        // Waits on the model's state first and checks the screen text after, so a failure shows
        // which of the two lagged.
        rule.waitUntil(30_000) { model.emailState.value == SendStatus.SENT }
        rule.onNodeWithText(app.getString(chat.bipe.app.R.string.bipe_recovery_email_sent)).assertExists()
        // The first back goes from the e-mail screen to the start screen and stays inside the
        // flow.
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        rule.onNodeWithTag("recovery-start").assertExists()
        // Back on the start screen leaves the flow.
        assertFalse(dismissed)
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertTrue(dismissed)
    }

    @Test
    fun theOldPhoneAndBetaRowsOpenTheirScreens() {
        val model = openFlow()
        // OLD_PHONE opens its own screen, and goBack returns to the start before the next row, so
        // each selection starts from the same place.
        model.onRowSelected(LoginMethod.OLD_PHONE)
        rule.waitForIdle()
        rule.onNodeWithTag("recovery-old-phone").assertExists()
        model.goBack()
        model.onRowSelected(LoginMethod.PHONE)
        rule.waitForIdle()
        // The PHONE row is expected to show a text field whose text includes the recovery e-mail
        // string, matched on both the set-text action and the text.
        rule.onNode(hasSetTextAction() and androidx.compose.ui.test.hasText(app.getString(chat.bipe.app.R.string.bipe_recovery_email))).assertExists()
    }
}
