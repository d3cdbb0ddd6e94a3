/*
 * Drives AppUpdateReceiver with the broadcasts the package installer would send, and checks what
 * each status leaves behind. installer() sends an explicit broadcast carrying EXTRA_STATUS and,
 * optionally, EXTRA_INTENT. It then idles the main looper so that the receiver has run before the
 * asserts. The statuses are sent in order, and each assert reads the state just after its own
 * broadcast.
 */
package chat.bipe.app.update

import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadPhase
import chat.bipe.app.BipeApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The installer's answers to an app update reach the update's state through the manifest's receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class AppUpdateReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    private fun installer(status: Int, confirm: Intent? = null) {
        app.sendBroadcast(Intent(app, AppUpdateReceiver::class.java).putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(Intent.EXTRA_INTENT, confirm))
        // Without this idle, the broadcast could still be queued on the main looper, and the
        // asserts would see the previous state.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theInstallAsksTheUserThenFailsOrSucceeds() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // Pending user action makes the receiver start the installer's confirm intent as an
        // activity.
        installer(PackageInstaller.STATUS_PENDING_USER_ACTION, confirm)
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
        installer(PackageInstaller.STATUS_FAILURE)
        assertEquals(DownloadPhase.FAILED, app.syncService.state.value.phase)
        // Success after a failure puts the phase back to IDLE, so FAILED does not stick.
        installer(PackageInstaller.STATUS_SUCCESS)
        assertEquals(DownloadPhase.IDLE, app.syncService.state.value.phase)
    }
}
