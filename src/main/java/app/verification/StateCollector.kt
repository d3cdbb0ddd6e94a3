package app.verification

import kotlinx.coroutines.channels.ReceiveChannel
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

internal class StateCollector(
    private val events: ReceiveChannel<Any?>,
    private val viewModel: EncryptionStatusModel,
) {
    /**
     * Each collector suspends until its reader reports no more items.
     */
    suspend fun collectRecoveryState() {
        val reader = events.iterator()
        while (reader.hasNext()) {
            // Each new state overwrites the flow value, so only the latest is kept.
            viewModel.recoveryStateFlow.value = reader.next() as RecoveryState
        }
    }

    suspend fun collectBackupState() {
        val reader = events.iterator()
        while (reader.hasNext()) {
            viewModel.backupStateFlow.value = reader.next() as BackupState
        }
    }

    suspend fun collectVerificationState() {
        // Devices are checked once before any state arrives and again after each update.
        viewModel.checkDevicesToVerify()
        val reader = events.iterator()
        while (reader.hasNext()) {
            viewModel.verificationStateFlow.value = reader.next() as VerificationState
            viewModel.checkDevicesToVerify()
        }
    }
}
