/*
 * Checks the encryption setup model against a client signed in to the test homeserver. Recovery is
 * turned on through the SDK with a forwarder that hands its progress to the model, and the test
 * waits for the model's step to reach DONE. It then asks the model to start recovery, which must
 * not run its callback, because the newly signed-in device is not verified.
 */
package app.verification

import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecoverySetupTest {
    @Test
    fun recoveryKeySetupReportsItsProgressAndBackupWaitsForAVerifiedDevice() = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("rita", "secret", null, null) }
        val session = AccountSession(client, client.syncService().finish(), client.userId())
        val model = EncryptionSetupViewModel(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined), session, AccountApi("https://api.test.example"))
        // Before any progress is reported, the step reads STARTING.
        assertEquals(RecoverySetupProgress.STARTING, model.startingStepMutable.value)

        val key = client.encryption().enableRecovery(false, null, RecoveryProgressForwarder(model))
        assertTrue(key.isNotBlank())
        // The SDK reports progress on its own thread.
        withTimeout(30_000) { model.startingStepMutable.first { it == RecoverySetupProgress.DONE } }

        // A device that is not verified starts nothing.
        var started = false
        // The flag records whether the callback ran; for this unverified device it must stay
        // false.
        model.maybeStartRecovery { started = true }
        assertFalse(started)
    }
}
