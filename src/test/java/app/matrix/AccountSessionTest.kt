/*
 * Checks an account session's life cycle on Robolectric against a test homeserver.
 * ClientSetup.login creates a session and saves it to a named SessionStore. Logout must then
 * remove both the local session store and the saved entry, and also delete the device key made by
 * DeviceKeyStore. A wrong password surfaces as ClientException.MatrixApi. A fresh AccountManager
 * restoring saved accounts reopens the one switched to last.
 */
package app.matrix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account2.DeviceKeyStore
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import chat.bipe.app.BipeApplication
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sign-in opens a session with its local store; signing out leaves nothing of it on the phone. */
@RunWith(RobolectricTestRunner::class)
class AccountSessionTest {
    @Test
    fun signInThenSignOutClearsTheAccountsStores() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A store under its own name, so loadSessions reads back only what this login saved to it.
        val sessions = SessionStore(context, "sessions-saved")
        val session = ClientSetup.login(context, "@ana:matrix.test.example", "secret", sessions, "https://matrix.test.example")
        assertEquals("@ana:matrix.test.example", session.userId)
        assertNotNull(session.accessToken)
        assertTrue(ClientSetup.hasSessionStore(context, session.userId))
        assertTrue(sessions.loadSessions().containsKey(session.userId))

        // With skipServerLogout false, the server sign-out is not skipped. The checks below only
        // look at local state.
        session.logout(context, sessions, ProfileUpdater(context), skipServerLogout = false)
        assertFalse(ClientSetup.hasSessionStore(context, session.userId))
        assertFalse(sessions.loadSessions().containsKey(session.userId))
    }

    /** The account's device key goes with its session: signing out leaves no key of it in the keystore. */
    @Test
    fun signingOutDeletesTheAccountsDeviceKey() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sessions = SessionStore(context, "sessions-key")
        val session = ClientSetup.login(context, "@dora:matrix.test.example", "secret", sessions, "https://matrix.test.example")
        DeviceKeyStore(context).ensureKeyPair(session.userId)
        // The keystore is read directly by alias, apart from DeviceKeyStore, so the check after
        // logout shows the key itself is gone.
        val keys = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        assertTrue(keys.containsAlias(DeviceKeyStore.keyAlias(session.userId)))

        session.logout(context, sessions, ProfileUpdater(context), skipServerLogout = false)
        assertFalse(keys.containsAlias(DeviceKeyStore.keyAlias(session.userId)))
    }

    @Test
    fun aSignInWithAWrongPasswordFailsWithTheServersAnswer() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sessions = SessionStore(context, "sessions-wrong")
        // The first sign-in with "secret" succeeds. The second, with another password, must be
        // refused with the server's Matrix API error.
        ClientSetup.login(context, "@bruno:matrix.test.example", "secret", sessions, "https://matrix.test.example")
        val failure = runCatching { ClientSetup.login(context, "@bruno:matrix.test.example", "other", sessions, "https://matrix.test.example") }.exceptionOrNull()
        assertTrue(failure is ClientException.MatrixApi)
    }

    /** Two accounts saved, the second one current: the next start opens the second one, not the first signed in. */
    @Test
    fun theStartOpensTheAccountThatWasCurrent() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        app.matrixClient.login(DevAccount("@ines.start:matrix.test.example", "secret"))
        app.matrixClient.login(DevAccount("@teo.start:matrix.test.example", "secret"))
        // The last switch, not the order of sign-in, decides which account is current.
        app.matrixClient.switchAccount("@teo.start:matrix.test.example")
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // A new AccountManager on its own scope reads the saved accounts as a fresh start would.
        // The scope is cancelled at the end so its work does not outlive the test.
        val started = AccountManager(app, scope)
        started.restoreAccounts()
        assertEquals("@teo.start:matrix.test.example", started.activeUserId.value)
        scope.cancel()
    }
}
