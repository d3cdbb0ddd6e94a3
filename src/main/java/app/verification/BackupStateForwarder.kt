package app.verification

import app.channels.ChannelSource
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.BackupStateListener

internal class BackupStateForwarder(
    val events: ChannelSource,
) : BackupStateListener {
    /**
     * Each backup update goes onto the shared event channel unchanged.
     */
    override fun onUpdate(status: BackupState) {
        events.send(status)
    }
}
