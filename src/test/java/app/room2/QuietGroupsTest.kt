/*
 * Checks that signing an account in makes the app set its groups' default notification mode to
 * mentions and keywords only, and add a push rule for poll starts. The test logs in through the
 * application's Matrix client, reads that account's notification settings and starts the main
 * activity. It then polls until the default mode changes, and only then reads the raw push rules.
 */
package app.room2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** A signed-in account's groups notify only on mentions by default, and poll starts get their push rule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class QuietGroupsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun groupsAreSetToMentionsOnceSignedIn() {
        // Sign-in has to come first: single() on the next line throws unless exactly one account
        // is held.
        runBlocking { app.matrixClient.login(DevAccount("@sol:matrix.test.example", "secret")) }
        val settings = runBlocking { app.matrixClient.accounts.value.single().client.getNotificationSettings() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The mode is set some time after the activity starts, so it is polled for up to 30
        // seconds rather than read once.
        rule.waitUntil(30_000) {
            runBlocking { settings.getDefaultRoomNotificationMode(false, false) } == RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
        }
        // The rules are read only after the mode has changed; the call's result is nullable, hence
        // the !!.
        assertTrue(runBlocking { settings.getRawPushRules() }!!.contains("chat.bipe.poll_start"))
    }
}
