/*
 * Builds MainActivity under Robolectric with different intents. It then waits on the main looper
 * for the application-wide state each intent should change: the pending share, the toast note, the
 * active user or the list of signed-in accounts. The account server is started before each test
 * and stopped after it.
 */
package chat.bipe.app

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import app.appearance.Toaster
import app.awaitOnMainLooper
import app.chat.ui2.Target
import app.matrix.DevAccount
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServer

/** What MainActivity does with a share, the launcher's switch-account shortcut and a debug build's sign-in extras. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class IntentsTest {
    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    /**
     * This id serves both as a signed-in account and as the account part of the share shortcut id.
     */
    private val ana = "@ana:matrix.chatservice.example"

    @Before fun startServer() { AccountServer.start() }

    @After fun stopServer() = AccountServer.stop()

    /**
     * Builds and sets up the activity for a plain-text share. With no shortcut given, the shortcut
     * extra is put as null.
     */
    private fun share(text: String, shortcut: String? = null) = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SHORTCUT_ID, shortcut),
    ).setup()

    @Test
    fun aSharedTextWaitsForItsChatOnceSignedIn() {
        runBlocking { app.matrixClient.login(DevAccount(ana, "secret")) }
        // The shortcut id carries the account and the room after the share prefix, separated by
        // '|'. The text's outer spaces are expected to be trimmed.
        share(" pão de queijo ", "share|$ana|!padaria:matrix.chatservice.example")
        awaitOnMainLooper("the pending share") { app.pendingShare.value != null }
        assertEquals("pão de queijo", app.pendingShare.value!!.text)
        assertEquals(Target(ana, "!padaria:matrix.chatservice.example"), app.pendingShare.value!!.shortcut)
    }

    @Test
    fun aShareWhileSignedOutIsDroppedWithANote() {
        // Nobody is signed in here, so the share has no account to wait in.
        share("pão de queijo")
        val note = app.getString(R.string.bipe_share_signed_out)
        awaitOnMainLooper("the signed-out note") { Toaster.messageState.value?.text == note }
        assertNull(app.pendingShare.value)
    }

    @Test
    fun theSwitchAccountShortcutGoesToTheNextAccount() {
        runBlocking {
            app.matrixClient.login(DevAccount(ana, "secret"))
            app.matrixClient.login(DevAccount("@bia:matrix.chatservice.example", "secret"))
        }
        // Either of the two logins may be the active one; the assertion below only needs the
        // switch to have picked the other one.
        val before = app.matrixClient.activeUserId.value
        Robolectric.buildActivity(MainActivity::class.java, Intent("chat.bipe.app.SWITCH_ACCOUNT")).setup()
        awaitOnMainLooper("the switch") { app.matrixClient.activeUserId.value != before }
        assertEquals(setOf(ana, "@bia:matrix.chatservice.example"), setOf(before, app.matrixClient.activeUserId.value))
    }

    @Test
    fun aDebugBuildSignsInWithTheCredentialExtras() {
        // Marks the app as debuggable, the case in which the credential extras are expected to
        // sign in.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val cid = "@cid:matrix.chatservice.example"
        val intent = Intent(Intent.ACTION_MAIN).putExtra("bipe.dev.user", cid).putExtra("bipe.dev.password", "secret")
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        awaitOnMainLooper("the sign-in") { app.matrixClient.accounts.value.any { it.userId == cid } }
        // The extras are used once.
        assertNull(intent.getStringExtra("bipe.dev.password"))
    }
}
