/*
 * Checks end to end that a recovery requested for a signed-in account shows as an alert on the
 * home screen, and that the alert's stop action ends it on the server. The account is signed in
 * and a recovery e-mail is requested before the activity starts, so the alert comes from server
 * state and not from a local flag. The last assertion reads the account back through the API, so a
 * stop that only changed the screen would fail.
 */
package app.recovery

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.intent.AppUtils
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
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

/** The recovery alert on the home: a recovery of the account started elsewhere shows once signed in, and the owner stops it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class RecoveryAlertTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aRecoveryStartedElsewhereShowsOnTheHomeAndIsStopped() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = AccountApi("https://api.messenger.example")
        // The recovery request runs in the same blocking call right after sign-in, so it exists on
        // the server before the activity is built.
        val session = runBlocking { signedInSession(api, "rita@example.org").also { api.requestRecoveryEmail("rita@example.org") } }
        // Hands the session to the application's client before the activity is set up, so the home
        // starts with this account.
        app.matrixClient.activateAccount(session)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val stop = app.getString(R.string.bipe_recovery_alert_stop)
        // waitUntil polls for up to 30 seconds, and an empty node list lets it keep polling
        // instead of failing at once.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(stop).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(stop).performClick()
        val stopped = app.getString(R.string.bipe_recovery_alert_cancelled)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(stopped).fetchSemanticsNodes().isNotEmpty() }
        // An empty recoveries list fetched with the session's token shows that the stop reached
        // the server.
        assertEquals(emptyList<Any>(), runBlocking { AppUtils.fetchAccount(api, session.accessToken()!!) }.recoveries)
    }
}
