package app.devices

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.settings2.showSettingsRoute
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.showInActivity

/** The settings' Devices group lists the account's devices from its homeserver, and signs another one out. */
@RunWith(RobolectricTestRunner::class)
class DevicesGroupTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private suspend fun signIn() = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("devi", "secret", null, null) }

    @Test
    fun theAccountsDevicesAreListedAndAnotherIsSignedOut() {
        val (session, laptop) = runBlocking { signIn().let { AccountSession(it, it.syncService().finish(), it.userId()) } to signIn() }
        val laptopId = runBlocking { laptop.deviceId() }
        showInActivity { showSettingsRoute(session, AccountApi("https://api.messenger.example"), null, {}, {}, null, null, null, null, null) }
        rule.onNodeWithText(app.getString(R.string.bipe_settings_group_devices)).performClick()
        // This device and the other one, one each.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("1").fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText(app.getString(R.string.bipe_settings_row_other_devices)).performClick()
        rule.onNodeWithText(laptopId).assertExists()
        val signOut = app.getString(R.string.bipe_linked_devices_sign_out)
        rule.onNodeWithText(signOut).performClick()
        rule.onAllNodesWithText(signOut).onLast().performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText("0").fetchSemanticsNodes().size == 1 }
        assertTrue(runCatching { runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().restoreSession(laptop.session()) } }.isFailure)
    }
}
