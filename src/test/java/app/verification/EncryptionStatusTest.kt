package app.verification

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.matrix.AccountSession
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The encryption status on the home: a new, unverified session is verified with the account's recovery key, or by another of its phones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class EncryptionStatusTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * Taps the card's [button] until the sheet tagged [sheet] shows. The chat list's banners come once the list has
     * loaded, above the card: on a busy machine one came between a tap's down and up, and the moved card took no tap.
     */
    private fun tapUntilShown(button: String, sheet: String) = rule.waitUntil(30_000) {
        rule.onNodeWithText(button).performClick()
        runCatching { rule.waitUntil(3_000) { rule.onAllNodesWithTag(sheet).fetchSemanticsNodes().isNotEmpty() } }.isSuccess
    }

    @Test
    fun aNewSessionIsVerifiedWithTheRecoveryKeyFromTheHome() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Iris's first phone turns recovery on; after a second, unverified one signs in, the first signs
        // out, so no device is left to approve the app's.
        val key = runBlocking {
            suspend fun signIn() = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("iris", "secret", null, null) }
            val first = signIn()
            first.encryption().enableRecovery(false, null, object : EnableRecoveryProgressListener {
                override fun onUpdate(status: EnableRecoveryProgress) = Unit
            }).also { signIn(); first.logout() }
        }
        runBlocking { app.matrixClient.login(DevAccount("@iris:matrix.test.example", "secret")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val useKey = app.getString(R.string.bipe_app_history_use_key)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(useKey).fetchSemanticsNodes().isNotEmpty() }
        tapUntilShown(useKey, "recovery-key-enter")
        rule.onNode(hasSetTextAction()).performTextInput(key)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_recovery_key_enter_submit)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_recovery_key_enter_submit)).performClick()
        // Verified: the sheet closes and the card goes.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("encryption-status").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aNewSessionIsApprovedFromTheHomeByTheAccountsOtherPhone() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Olinda's first phone is the verified one; it answers requests as the app does.
        val approver = runBlocking {
            val first = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("olinda.home", "secret", null, null) }
            val model = SessionVerificationModel(AccountSession(first, first.syncService().finish(), first.userId()), CoroutineScope(SupervisorJob() + Dispatchers.Default))
            model.sdkController = first.getSessionVerificationController().also { it.setDelegate(SessionVerificationDelegate(model.events)) }
            model
        }
        CoroutineScope(Dispatchers.Default).launch { for (event in approver.events) approver.handleEvent(event) }
        runBlocking { app.matrixClient.login(DevAccount("@olinda.home:matrix.test.example", "secret")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home's verification gets its controller from its own event loop (SwitchFunction1 kind 24).
        val approve = app.getString(R.string.bipe_app_history_approve)
        rule.waitUntil(20_000) { rule.onAllNodesWithText(approve).fetchSemanticsNodes().isNotEmpty() }
        tapUntilShown(approve, "device-verification")
        rule.waitUntil(30_000) { approver.phase.value == VerificationState2.INCOMING }
        approver.approve { true }
        val compare = app.getString(R.string.bipe_app_verify_compare)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(compare).fetchSemanticsNodes().isNotEmpty() && approver.phase.value == VerificationState2.COMPARE }
        rule.onNodeWithText(app.getString(R.string.bipe_app_verify_match)).performClick()
        approver.match()
        // Verified: the sheet closes and the card goes.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("encryption-status").fetchSemanticsNodes().isEmpty() }
    }
}
