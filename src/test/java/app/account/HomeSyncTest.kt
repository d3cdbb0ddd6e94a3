/*
 * Signs two accounts in at once, starts the main activity and checks that the home's conversations
 * map gets one room list per user id. It also checks that getConversation for the shown account
 * returns that very map entry. It then signs one account out and waits, on the main looper, for
 * that account's list to leave the map and for its coroutine scope to end.
 */
package app.account

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.ClientSetup
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The home keeps one room list per signed-in account (the one it shows among them); an account that signs out takes its list with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class HomeSyncTest {
    /**
     * An empty compose rule launches no activity itself; the test builds MainActivity with
     * Robolectric and the rule finds its content.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun eachAccountHasOneRoomListThatGoesWithIt() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Both ids are on the same homeserver, so one account server serves both sign-ins.
        val (nilo, rita) = "@nilo.home:matrix.test.example" to "@rita.home:matrix.test.example"
        runBlocking {
            app.matrixClient.login(DevAccount(nilo, "secret"))
            app.matrixClient.login(DevAccount(rita, "secret"))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The groups tab label showing means the home screen has composed.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_tab_groups)).fetchSemanticsNodes().isNotEmpty() }
        val home = app.dataUsage
        // The lists are made off the test thread, so the map is polled while the main looper runs.
        awaitOnMainLooper("a room list for each account") { home.conversations.keys == setOf(nilo, rita) }
        val shown = app.matrixClient.accounts.value.first { it.userId == app.matrixClient.activeUserId.value }
        // assertSame, not assertEquals: the lookup must give the stored instance, not a new list
        // for the same account.
        assertSame(home.conversations[shown.userId], home.getConversation(shown))
        // The list is kept here, so its scope can still be checked after the map has dropped it.
        val ritasList = home.conversations.getValue(rita)
        app.matrixClient.logoutUser(rita)
        awaitOnMainLooper("rita's room list disposed") { rita !in home.conversations && !ritasList.scope.isActive }
        // The sign-out ends (its store gone) before the next test signs anyone out.
        awaitOnMainLooper("rita signed out") { !ClientSetup.hasSessionStore(app, rita) }
    }
}
