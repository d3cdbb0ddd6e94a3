/*
 * Runs one start-up job for a session: mode 0 configures notification rules, and any other mode
 * records the linked device.
 */
package app.room2

import android.content.Context
import app.matrix.AccountSession
import app.settings2.DeviceSync

internal suspend fun sessionStartTask(mode: Int, context: Context, session: AccountSession) {
    when (mode) {
        0 -> QuietGroupsNotifier.configureNotificationRules(context, session)
        else -> DeviceSync.recordLinkedDevice(context, session)
    }
}
