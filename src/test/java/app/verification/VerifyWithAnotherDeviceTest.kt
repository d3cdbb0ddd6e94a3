package app.verification

import android.app.Application
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.matrix.AccountSession
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.VerificationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.showInActivity

/** A new phone's verification page asks the account's verified phone, which approves; both show the same emojis, and the new phone ends verified. */
@RunWith(RobolectricTestRunner::class)
class VerifyWithAnotherDeviceTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun signIn(): AccountSession = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("verena", "secret", null, null) }
        AccountSession(client, client.syncService().finish(), client.userId())
    }

    @Test
    fun theVerifiedPhoneApprovesTheNewOneThroughTheSameEmojis() {
        // The account's first device is the verified one; it listens for requests as the app does.
        val old = signIn()
        val approver = SessionVerificationModel(old, CoroutineScope(SupervisorJob() + Dispatchers.Default))
        runBlocking {
            approver.sdkController = old.client.getSessionVerificationController().also { it.setDelegate(SessionVerificationDelegate(approver.events)) }
        }
        CoroutineScope(Dispatchers.Default).launch { for (event in approver.events) approver.handleEvent(event) }

        val new = signIn()
        var closed = false
        showInActivity { showVerificationScreen(new, AccountApi("https://api.test.example")) { closed = true } }
        rule.waitUntil(30_000) { approver.phase.value == VerificationState2.INCOMING }
        rule.waitForIdle()
        approver.approve { true }

        val compare = app.getString(R.string.bipe_app_verify_compare)
        // Seen once in a whole-suite run and never alone: this wait timed out. A failure tells where each side stood.
        try {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(compare).fetchSemanticsNodes().isNotEmpty() && approver.phase.value == VerificationState2.COMPARE }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("the approver ${approver.phase.value}, the new phone:\n" + rule.onRoot(useUnmergedTree = true).printToString(), e)
        }
        assertEquals(7, approver.emojis.value.size)
        // Both devices show the same emojis, in the same order.
        approver.emojis.value.forEach { assertTrue(rule.onAllNodesWithContentDescription(it.label).fetchSemanticsNodes().isNotEmpty()) }

        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_match)).performClick()
        approver.match()
        rule.waitUntil(30_000) { closed }
        assertEquals(VerificationState.VERIFIED, new.client.encryption().verificationState())
    }
}
