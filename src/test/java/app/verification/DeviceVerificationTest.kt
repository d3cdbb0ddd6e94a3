/*
 * Drives SessionVerificationModel through an incoming verification by feeding it SDK events with
 * handleEvent, while DeviceVerificationContent shows the model in an activity. The events must
 * come in order. ReceivedRequest brings up the incoming screen, ReceivedData with decimals fills
 * model.emojis and the compare screen, and the match button moves the phase to WAITING_FOR_MATCH.
 * Finished then makes the content call its close callback, which sets closed.
 */
package app.verification

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import chat.bipe.app.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.SessionVerificationData
import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails
import org.gallarel.rustcomponents.sdk.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/** Another device of the account asks to verify: its symbols show, they match, and the flow ends verified. */
@RunWith(RobolectricTestRunner::class)
class DeviceVerificationTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aRequestFromAnotherDeviceShowsTheSymbolsAndApproves() {
        val session = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "ana@example.org") }
        // The model runs its coroutines in a MainScope.
        val model = SessionVerificationModel(session, MainScope())
        var closed = false
        showInActivity { DeviceVerificationContent(model) { closed = true } }
        // The request comes from the account's own user id, with flow id flow-1 and a device named
        // Tablet.
        val details = SessionVerificationRequestDetails(UserProfile(session.userId, null, null, null, null), "flow-1", "TABLET", "Tablet", 0uL)
        runBlocking { model.handleEvent(ReceivedRequest(details)) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_verify_incoming_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_incoming_title)).assertExists()
        // Three decimal groups, each expected to appear as one symbol whose text is the number
        // itself.
        runBlocking { model.handleEvent(ReceivedData(SessionVerificationData.Decimals(listOf<UShort>(1234u, 5678u, 910u)))) }
        // The grid shows each symbol under its name only (its texts are cleared from the semantics).
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_compare)).assertExists()
        assertEquals(listOf("1234", "5678", "910"), model.emojis.value.map { it.symbol })
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_match)).performClick()
        rule.waitForIdle()
        // The phase stays WAITING_FOR_MATCH until the Finished event is handled.
        assertEquals(VerificationState2.WAITING_FOR_MATCH, model.phase.value)
        runBlocking { model.handleEvent(Finished) }
        rule.waitForIdle()
        // closed is set only by the content's close callback.
        assertTrue(closed)
    }
}
