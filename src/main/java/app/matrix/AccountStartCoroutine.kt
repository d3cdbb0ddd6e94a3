/*
 * Runs one of the account start steps for a session, chosen by variant: 0 registers the phone id,
 * 1 ends the user's live location shares, 2 starts sync and send queues, and any other value
 * fetches notifications through the app's call manager.
 */
package app.matrix

import app.location.LiveLocationSharing
import app.notifications.NotificationHelper
import chat.bipe.app.BipeApplication

internal class AccountStartCoroutine(
    private val variant: Int,
    private val session: AccountSession,
    private val manager: AccountManager
) {
    suspend fun run() {
        when (variant) {
            0 -> LegacyExporter.SHARED.registerPhoneId(manager.context, session, manager.homeserver)
            1 -> LiveLocationSharing.endSharesForUser(manager.context, session)
            2 -> {
                // remove returns true only when the user id was still in flight; that account is
                // handed to handleRemovedAccount and its sync is never started.
                if (manager.inFlightUserIds.remove(session.userId)) {
                    manager.handleRemovedAccount(session, true)
                    return
                }
                // Sync is started before the send queues are enabled.
                session.syncService.start()
                session.enableSendQueues()
            }
            else -> {
                val homeserver = manager.homeserver
                val context = manager.context
                val app = context.applicationContext as BipeApplication
                val callManager = app.callManager
                NotificationHelper.fetchWithFallback(session, homeserver, callManager)
            }
        }
    }
}
