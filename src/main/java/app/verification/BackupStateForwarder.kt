/*
 * Pushes each backup state update from the SDK listener into a channel. trySend never suspends,
 * and its result is ignored.
 */
package app.verification

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.BackupStateListener

internal class BackupStateForwarder(
    val events: SendChannel<Any?>,
) : BackupStateListener {
    override fun onUpdate(status: BackupState) {
        events.trySend(status)
    }
}
