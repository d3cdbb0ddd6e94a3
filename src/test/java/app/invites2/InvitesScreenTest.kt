package app.invites2

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.intent.AppUtils
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The people screen's invites: one is made behind the "not secure" agreement, shown as a QR sheet, then revoked. */
// A phone's height, so that the QR sheet's buttons fit below the code.
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class InvitesScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun anInviteIsMadeShownAsQrAndRevoked() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val api = AccountApi("https://api.messenger.example")
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        fun sent() = runBlocking { AppUtils.fetchInvites(api, api.signIn(session)).invites }
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { showPeopleScreen(session, api, ProfileRepository(session.client), {}, {}) }
        }
        val create = app.getString(R.string.bipe_invites_named_invite_create)
        rule.onNodeWithText(create).performClick()
        // Without the agreement the button makes nothing.
        rule.onNodeWithText(create).performClick()
        assertEquals(0, sent().size)
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText(create).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_invites_revoke))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("invite-qr").assertExists()
        assertEquals(1, sent().size)

        rule.onNodeWithText(app.getString(R.string.bipe_invites_revoke)).performClick()
        // The dialog's confirm button (its title reads the same) is pressed through its click action.
        rule.onNode(hasText(app.getString(R.string.bipe_invites_revoke)) and hasClickAction() and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(create)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("invites").assertExists()
        assertEquals(0, sent().size)
    }
}
