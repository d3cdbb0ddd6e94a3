/*
 * Runs a Matrix client built from ClientBuilder against the test homeserver through three account
 * flows: password login with session restore, recovery-key verification of a second device, and
 * per-room notification modes over a default. signIn builds and logs in a client, and each test
 * then depends on the order of its own calls. For example, the final restore is refused only
 * because logout has run after the successful restore.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class MatrixAccountTest {
    /**
     * Each call returns a new builder, so every client in a test is separate but points at the
     * same homeserver, whose host is the server part of the expected user ID.
     */
    private fun builder() = ClientBuilder().homeserverUrl("https://matrix.test.example")

    /**
     * Logs in with the fixed password "secret" and the two optional arguments left null; also
     * hands back the client itself rather than what login returns.
     */
    private suspend fun signIn(name: String) = builder().build().also { it.login(name, "secret", null, null) }

    @Test
    fun sessionRestoresUntilSignOutAndAWrongPasswordIsRefused() = runBlocking {
        val client = signIn("dora")
        val session = client.session()
        // The session taken from the first client is restored into a separate client, and apply
        // keeps that client as the result.
        val restored = builder().build().apply { restoreSession(session) }
        assertEquals("@dora:matrix.test.example", restored.userId())
        assertEquals(session.deviceId, restored.deviceId())
        // assertThrows takes a plain lambda, so the suspending login is wrapped in its own
        // runBlocking; the refusal carries the Matrix error code.
        val refused = assertThrows(ClientException.MatrixApi::class.java) { runBlocking { builder().build().login("dora", "wrong", null, null) } }
        assertEquals("M_FORBIDDEN", refused.code)
        client.logout()
        // After logout the saved session no longer restores.
        assertThrows(ClientException.MatrixApi::class.java) { runBlocking { builder().build().restoreSession(session) } }
        // Keeps the test's return type Unit, since ending on assertThrows would make runBlocking
        // return the exception and JUnit 4 rejects test methods that return a value.
        Unit
    }

    @Test
    fun recoveryKeyVerifiesANewDevice() = runBlocking {
        val first = signIn("gilda").encryption()
        assertEquals(VerificationState.VERIFIED, first.verificationState())
        assertEquals(RecoveryState.DISABLED, first.recoveryState())
        // The returned recovery key is what the second device needs later; progress updates are
        // ignored.
        val key = first.enableRecovery(false, null, object : EnableRecoveryProgressListener {
            override fun onUpdate(status: EnableRecoveryProgress) {}
        })
        assertEquals(RecoveryState.ENABLED, first.recoveryState())
        // Signing in again as the same user gives a second device, which starts unverified.
        val second = signIn("gilda").encryption()
        assertEquals(VerificationState.UNVERIFIED, second.verificationState())
        assertThrows(RecoveryException::class.java) { runBlocking { second.recover("not the key") } }
        second.recover(key)
        assertEquals(VerificationState.VERIFIED, second.verificationState())
    }

    @Test
    fun roomModeOverridesTheDefaultUntilRestored() = runBlocking {
        val settings = signIn("hana").getNotificationSettings()
        settings.setDefaultRoomNotificationMode(false, false, RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY)
        settings.setRoomNotificationMode("!r:x", RoomNotificationMode.MUTE)
        // With an explicit room mode, the second field is false; after
        // restoreDefaultRoomNotificationMode it is true and the mode becomes the default.
        assertEquals(RoomNotificationSettings(RoomNotificationMode.MUTE, false), settings.getRoomNotificationSettings("!r:x", false, false))
        settings.restoreDefaultRoomNotificationMode("!r:x")
        assertEquals(
            RoomNotificationSettings(RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY, true),
            settings.getRoomNotificationSettings("!r:x", false, false),
        )
    }
}
