/*
 * Checks that once a PIN reset has finished its wait, Change PIN asks only for a new PIN and no
 * longer for the old one. The test starts the reset through DeviceAuth with the session that
 * opening settings returns. It ends the wait on the server, types the new PIN on the keypad, then
 * asks the server whether that PIN is accepted.
 */
package app.settings2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.camera.ServiceBridge
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServer
import standin.server.AccountServerRule

/** After a PIN reset has waited its week, Change PIN sets a new PIN without the old one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PinAfterResetTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun aFinishedResetLetsChangePinSetANewPin() {
        val api = AccountApi("https://api.messenger.example")
        // The returned session is reused by the reset call and by the final PIN check.
        val session = rule.openSettingsFromHome("rui.reset@example.org")
        // The reset that "Forgot your PIN?" starts, kept on this phone, then a week later.
        runBlocking { DeviceAuth.startPinReset(app, ServiceBridge(session, api), "rui.reset@example.org") }
        AccountServer.passRecoveryWait()
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_pin_change))
        // The create title, not an "enter current PIN" step, shows that the old PIN is skipped.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_create_title)).fetchSemanticsNodes().isNotEmpty() }
        // Eight digits go in twice, once for the create step and once to confirm. Each digit is
        // tapped as a keypad button found by its text.
        repeat(2) { "31975286".forEach { digit -> rule.onNodeWithText(digit.toString()).performClick() } }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_changed)).fetchSemanticsNodes().isNotEmpty() }
        // The check goes to the server, so it proves the new PIN was stored there and not only on
        // this phone.
        assertTrue(runBlocking { PinVerifier(session, api).check("31975286") })
    }
}
