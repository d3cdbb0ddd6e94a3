/*
 * Renders single settings composables inside a bare ComponentActivity for a signed-in session,
 * then checks both the screen and what the account server stores. The profile test saves once with
 * a refused social handle, corrects it, and saves again. The handle test has a second account
 * claim a handle first, so the field can reach the taken case. The backup test walks the settings
 * route to the recovery key page, and the security test reads back what sign-up set.
 */
package app.profiles

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.MyProfile
import app.api.model.fetchProfile
import app.api.setHandle
import app.security.showSecurityScreen
import app.settings2.showSettingsRoute
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The account's settings pages: the profile form, the handle, the chat backup (opened from the settings route) and the security page, on the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so the client is built on first use inside a test body, after the rules have been
     * applied.
     */
    private val api by lazy { AccountApi("https://api.messenger.example") }

    private fun show(content: @Composable () -> Unit) {
        // Robolectric's package manager must know the activity before ActivityScenario can launch
        // it, and addActivityIfNotPresent makes repeated calls harmless.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @Test
    fun theOwnerRenamesTheProfile() {
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        var saved: MyProfile? = null
        show { showProfileEdit(session, api, { saved = it }, {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Ana").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("profile-name").performTextReplacement("Ana Lima")
        // A reserved handle is refused by the server, and the message names its network.
        rule.onNodeWithTag("profile-social-instagram").performTextReplacement("@admin")
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-save").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("profile-save").performClick()
        // The refusal message is formatted with the network's display name, so the match uses the
        // same format argument.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_profile_social_reserved, "Instagram")).fetchSemanticsNodes().isNotEmpty() }
        // The stored socials map checked at the end holds only the last path segment, so the URL
        // is expected to be reduced to it before storing.
        rule.onNodeWithTag("profile-social-instagram").performTextReplacement("instagram.com/ana.fotos")
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-save").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("profile-save").performClick()
        // saved is set through the page's completion callback, and the wait ends once a save has
        // succeeded.
        rule.waitUntil(30_000) { saved != null }
        assertEquals("Ana Lima", saved!!.name)
        val stored = runBlocking { api.fetchProfile(session.accessToken()!!) }
        assertEquals("Ana Lima", stored.name)
        assertEquals(mapOf("instagram" to "ana.fotos"), stored.socials)
        // The new name is also expected as the chat client's display name, not only on the account
        // server.
        assertEquals("Ana Lima", runBlocking { session.client.displayName() })
    }

    @Test
    fun aFreeHandleIsSavedAndOneThatIsTakenIsRefused() {
        val other = runBlocking { signedInSession(api, "bia@example.org") }
        // runWithAccessToken supplies the other account's token to setHandle, so that account owns
        // the handle before the page opens.
        runBlocking { AccountApi.retryPolicy.runWithAccessToken(other.authTokenManager) { api.setHandle("bia", it) } }
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        runBlocking { AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager) { api.setHandle("ana", it) } }
        var changed = 0
        show { showProfileHandle(session, api, { changed++ }, {}, {}) }
        // The page's load of the current handle fills the field: typing before it would be overwritten.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("@ana").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("handle-input").performTextReplacement("bia")
        // The taken message is expected after the replacement alone, without any tap on save.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_handle_taken)).fetchSemanticsNodes().isNotEmpty() }
        // The input has a leading at sign and mixed case, and the final check expects it shown
        // lower-cased as @ana_l.
        rule.onNodeWithTag("handle-input").performTextReplacement("@Ana_L")
        // The save button is tapped only once it is enabled, and runCatching turns each failed
        // enabled check into a retry.
        rule.waitUntil(30_000) { runCatching { rule.onNodeWithTag("handle-save").assertIsEnabled() }.isSuccess }
        rule.onNodeWithTag("handle-save").performClick()
        rule.waitUntil(30_000) { changed == 1 }
        rule.onNodeWithText("@ana_l").assertExists()
    }

    @Test
    fun turningTheBackupOnFromSettingsShowsTheRecoveryKey() {
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        show { showSettingsRoute(session, api, null, {}, {}, null, null, null, null, null) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_settings_group_account)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_settings_group_account)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-group").fetchSemanticsNodes().isNotEmpty() }
        val row = app.getString(R.string.bipe_settings_row_recovery_key)
        // The row may be outside the visible part of the scrollable group, so the list is scrolled
        // to it first.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(row))
        rule.onNodeWithText(row).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_recovery_key_create)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("backup-action").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("backup-key").fetchSemanticsNodes().isNotEmpty() }
        // The key shows once made; the backup's state is read again after it (BackupModel.load).
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_backup_on)).fetchSemanticsNodes().isNotEmpty() }
        // Once a key exists, the page offers to replace it instead of creating one.
        rule.onNodeWithText(app.getString(R.string.bipe_app_recovery_key_replace)).assertExists()
    }

    @Test
    fun theSecurityPageShowsThePinAndTheRecoveryEmail() {
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        show { showSecurityScreen(session, api, {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_settings_row_pin)).fetchSemanticsNodes().isNotEmpty() }
        // Sign-up set the PIN and the e-mail.
        rule.onNodeWithText("ana@example.org").assertExists()
        // More than one node may carry the on label, so the first one is taken, where
        // onNodeWithText would fail on several matches.
        rule.onAllNodesWithText(app.getString(R.string.bipe_security_on))[0].assertExists()
    }
}
