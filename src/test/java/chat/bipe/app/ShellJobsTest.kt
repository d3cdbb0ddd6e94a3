package chat.bipe.app

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.Account
import app.matrix.DevAccount
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The app shell's jobs, run from MainActivity: the launcher shortcuts, the notification settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ShellJobsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    private fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(app).map { it.id }

    @Test
    fun theSwitchAccountShortcutComesWithASecondAccountAndSwitches() {
        runBlocking { app.matrixClient.login(DevAccount("@nina:matrix.test.example", "secret")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(20_000) { app.matrixClient.status.value == Account.READY }
        rule.waitForIdle()
        assert("switch_account" !in shortcutIds())
        runBlocking { app.matrixClient.login(DevAccount("@otto:matrix.test.example", "secret")) }
        awaitOnMainLooper("the switch shortcut") { "switch_account" in shortcutIds() }
        val first = app.matrixClient.activeUserId.value
        Robolectric.buildActivity(MainActivity::class.java, Intent("chat.bipe.app.SWITCH_ACCOUNT")).setup()
        rule.waitUntil(20_000) { app.matrixClient.activeUserId.value != first }
    }

    @Test
    fun theNotificationSettingsFollowAChangeMadeOnAnotherDevice() {
        runBlocking { app.matrixClient.login(DevAccount("@lia:matrix.test.example", "secret")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_settings_section)).performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_settings_group_notifications)).performScrollTo().performClick()
        val off = app.getString(R.string.bipe_notifications_mode_off)
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("notification-settings").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(off).assertCountEquals(0)
        // Her other device turns the groups off.
        runBlocking {
            val other = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("@lia:matrix.test.example", "secret", null, null) }
            other.getNotificationSettings().setDefaultRoomNotificationMode(false, false, RoomNotificationMode.MUTE)
        }
        rule.waitUntil(10_000) { rule.onAllNodesWithText(off).fetchSemanticsNodes().isNotEmpty() }
    }
}
