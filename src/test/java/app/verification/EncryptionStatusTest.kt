package app.verification

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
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

/** The encryption status on the home: a new, unverified session is verified with the account's recovery key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class EncryptionStatusTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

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
        rule.onNodeWithText(useKey).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("recovery-key-enter").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput(key)
        rule.onNodeWithText(app.getString(R.string.bipe_app_recovery_key_enter_submit)).performClick()
        // Verified: the sheet closes and the card goes.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("encryption-status").fetchSemanticsNodes().isEmpty() }
    }
}
