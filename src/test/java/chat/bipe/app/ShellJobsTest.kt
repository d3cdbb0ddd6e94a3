package chat.bipe.app

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.Account
import app.matrix.DevAccount
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The app shell's jobs, run from MainActivity: the launcher shortcuts. */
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
}
