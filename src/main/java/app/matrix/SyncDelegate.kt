/*
 * Passes SDK auth errors, with the soft-logout flag, to the owner's restartAction when it is set;
 * background task error reports are ignored.
 */
package app.matrix

import org.gallarel.rustcomponents.sdk.ClientDelegate
import uniffi.matrix_sdk_common.BackgroundTaskFailureReason

class SyncDelegate(val owner: AccountSession) : ClientDelegate {
    override fun didReceiveAuthError(isSoftLogout: Boolean) {
        owner.restartAction?.invoke(isSoftLogout)
    }

    override fun onBackgroundTaskErrorReport(taskName: String, error: BackgroundTaskFailureReason) {}
}
