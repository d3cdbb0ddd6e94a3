package app.notifications

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.Membership
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession
import support.ServiceHelper

/** A new account gets its news room: the chats list it under the news room's name with the official mark, and the room opens under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class NewsRoomTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun theNewsRoomShowsUnderItsNameAndMark() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val nina = runBlocking { signedInSession(app.matrixClient.homeserver, "nina@example.org") }
        app.matrixClient.activateAccount(nina)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val news = app.getString(R.string.bipe_news_room_name)
        val mark = app.getString(R.string.bipe_badge_official_a11y)
        // Once out of m.direct, the news room lists with the groups.
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(news).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(rule.onAllNodesWithContentDescription(mark).fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText(news).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(news).assertExists()

        // Leaving the news leaves the room.
        val roomId = NotificationCacheHolder.cache[nina.userId] as String
        val left = runBlocking { ServiceHelper.putOrDeleteNews(app.matrixClient.homeserver, false, nina.accessToken!!) }
        assertEquals(false, left.subscribed)
        assertEquals(Membership.LEFT, nina.client.getRoom(roomId)!!.membership())
    }

    @Test
    fun newsTakenAfterAStartWithoutThemLeaveMDirectAtTheNextStart() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = app.matrixClient.homeserver
        val nina = runBlocking { signedInSession(api, "nina.later@example.org") }
        runBlocking {
            // The account starts without the news.
            ServiceHelper.putOrDeleteNews(api, false, nina.accessToken!!)
            DirectRoomManager.syncDirectRoom(app, nina, api)
            // Taken later, the news bring the account into its news room, a direct room.
            val roomId = ServiceHelper.putOrDeleteNews(api, true, nina.accessToken!!).roomId!!
            assertTrue(nina.client.accountData("m.direct")!!.contains(roomId))
            // The next start takes the news room out of m.direct.
            DirectRoomManager.syncDirectRoom(app, nina, api)
            assertFalse(nina.client.accountData("m.direct")!!.contains(roomId))
        }
    }
}
