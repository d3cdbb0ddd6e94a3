package app.verification

import app.channels.ChannelReader
import app.channels.ChannelSource
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

internal class StateCollector(
    private val events: ChannelSource,
    private val viewModel: EncryptionStatusModel,
) {
    /**
     * Each collector suspends until its reader reports no more items.
     */
    suspend fun collectRecoveryState() {
        val reader = ChannelReader<RecoveryState>(events)
        while (reader.hasNext()) {
            // Each new state overwrites the flow value, so only the latest is kept.
            viewModel.recoveryStateFlow.value = reader.next()
        }
    }

    suspend fun collectBackupState() {
        val reader = ChannelReader<BackupState>(events)
        while (reader.hasNext()) {
            viewModel.backupStateFlow.value = reader.next()
        }
    }

    suspend fun collectVerificationState() {
        // Devices are checked once before any state arrives and again after each update.
        viewModel.checkDevicesToVerify()
        val reader = ChannelReader<VerificationState>(events)
        while (reader.hasNext()) {
            viewModel.verificationStateFlow.value = reader.next()
            viewModel.checkDevicesToVerify()
        }
    }
}
