package app.chat3

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.model.MyHandle
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.BannerRoutes
import standin.server.signedInSession
import t9.BipeRemoteBanner

/**
 * The chat list's banners: the server's banner of the moment is fetched as the home shows and closing it hides it;
 * the bring-people banner's sheet makes an invite for a name and shares it; another account that opens the shared link
 * sees who invited it and reaches the inviter's chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class RemoteBannerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @After
    fun takeDown() = BannerRoutes.post(null)

    @Test
    fun theServersBannerShowsOnTheChatListUntilClosed() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        BannerRoutes.post(BipeRemoteBanner("b1", "Festa junina", "Stickers novos", "https://messenger.example/junina", expiresAt = "2999-01-01T00:00:00Z"))
        val lia = runBlocking { signedInSession(app.matrixClient.homeserver, "lia.banner@example.org") }
        // The notification checkup and the bring-people sheet were closed, so no other banner holds the slot.
        app.getSharedPreferences("notification_checkup", 0).edit().putLong("bannerClosedAt", System.currentTimeMillis()).commit()
        app.getSharedPreferences("bipe_bring_people", 0).edit().putBoolean("sheet_shown_${lia.userId}", true).commit()
        app.matrixClient.activateAccount(lia)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Festa junina").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_close)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Festa junina").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    // A phone's screen (411 dp wide), where the sheet's dialog with its fields must go idle.
    @Config(qualifiers = "w411dp-h891dp")
    fun theBringPeopleBannersInviteIsSharedAndItsLinkLeadsAnotherAccountToTheInviter() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val rui = runBlocking { signedInSession(app.matrixClient.homeserver, "rui.convite@example.org") }
        // The notification checkup was closed, so the bring-people banner holds the slot.
        app.getSharedPreferences("notification_checkup", 0).edit().putLong("bannerClosedAt", System.currentTimeMillis()).commit()
        app.matrixClient.activateAccount(rui)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = home.get()
        val create = app.getString(R.string.bipe_invites_named_invite_create)
        rule.waitUntil(20_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(create).performClick()
        // The sheet (the first commit's BringPeopleContent): an empty slot's Invite opens its name's field, whose Share makes the invite.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_invite)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(app.getString(R.string.bipe_app_invite))[0].performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Tia Lu")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_share)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_share)).performClick()
        // The first commit's SessionSuspendLambda (case 1) makes the invite, empties the name and shares the link with its expiry day.
        var shared: Intent? = null
        rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); shared = shadowOf(activity).nextStartedActivity; shared != null }
        val text = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Regex("https://\\S+").find(text)!!.value
        assertTrue(text, text.startsWith(app.getString(R.string.bipe_invites_share_message, link, "\u0000").substringBefore("\u0000")))
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Tia Lu").fetchSemanticsNodes().isEmpty() }
        // Rui, named and with a handle, signs out; Ana opens the shared link as Android hands it to the app.
        runBlocking {
            rui.client.setDisplayName("Rui")
            app.matrixClient.homeserver.executeRequest("PUT", listOf("v1", "me", "handle"), "{\"handle\":\"rui.convite\"}", rui.accessToken!!, MyHandle.serializer())
            app.matrixClient.activateAccount(signedInSession(app.matrixClient.homeserver, "ana.convite@example.org"))
        }
        app.matrixClient.logoutUser(rui.userId)
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); app.matrixClient.accounts.value.size == 1 }
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // The invite names Rui, and its Chat opens the direct chat with him.
        val from = app.getString(R.string.bipe_invite_signed_in_title, "Rui")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(from).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_invites_chat)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
    }
}
