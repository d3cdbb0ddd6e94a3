package app.chat3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.BannerRoutes
import standin.server.signedInSession
import t9.BipeRemoteBanner

/** The banner of the moment: the server's banner is fetched as the home shows, and closing it hides it. */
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
}
