/*
 * Runs one of three actions for the call screen, chosen by the action code fixed at construction.
 * Code 0 only finishes the activity. Code 1 first tears down the shared ringing session if its
 * phase is FAILED, then finishes. Any other code opens the system settings page for this app's own
 * package.
 */
package app.call

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import chat.bipe.app.calls.CallActivity
import chat.bipe.app.calls.CallService
import kotlinx.coroutines.cancel

internal class CallActivityAction(
    private val activity: CallActivity,
    val action: Int
): kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        when (this.action) {
            0 -> {
                val activity = this.activity;
                activity.finish();
                return;
            }
            1 -> {
                val activity = this.activity;
                // The ringing session is shared through CallStarter, so it is both read and
                // cleared here.
                val activeSession = CallStarter.ringingState;
                val session: CallSession? = activeSession.value
                // A failed call is torn down before leaving the screen
                if (session != null &&
                    session.state.value.phase == CallStatus.FAILED) {
                    // Stop the service first, then cancel the scope, then clear the shared value
                    // so later readers find no session.
                    val appContext = session.appContext;
                    appContext.stopService(Intent(appContext, CallService::class.java));
                    session.scope.cancel();
                    activeSession.value = null;
                }
                activity.finish();
                return;
            }
            else -> {
                val activity = this.activity;
                // The "package" scheme with this app's package name targets the details page of
                // this app only.
                val settingsIntent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)
                )
                activity.startActivity(settingsIntent);
                return;
            }
        }
    }
}
