/*
 * Maps the PackageInstaller status broadcast for an update install onto the app's download task. A
 * pending user action launches the system confirmation screen, success resets the phase to IDLE,
 * and an abort leaves the state alone. Any other status marks the install as failed.
 */
package chat.bipe.app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Parcelable
import app.download.DownloadPhase
import app.download.DownloadState
import app.download.DownloadTask
import chat.bipe.app.BipeApplication
import kotlinx.coroutines.flow.update

/**
 * Handles the [PackageInstaller] status callback of an app-update install.
 */
class AppUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val service = (context.applicationContext as BipeApplication)
            .syncService as DownloadTask
        // A missing status defaults to STATUS_FAILURE and so lands in the failure branch.
        when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                // API 34 and above use the typed getter; older versions use the untyped one with a
                // safe cast.
                val confirm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent
                }
                if (confirm != null) {
                    // NEW_TASK is required because the activity is started from a receiver
                    // context.
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    // Without a confirmation intent the install cannot go on, so it counts as
                    // failed.
                    service.onInstallFailed()
                }
            }
            PackageInstaller.STATUS_SUCCESS -> {
                service.state.update { DownloadState.withPhase(it, DownloadPhase.IDLE) }
            }
            // The user aborted the install; the state is left as it is.
            PackageInstaller.STATUS_FAILURE_ABORTED -> Unit
            else -> {
                service.onInstallFailed()
            }
        }
    }
}
