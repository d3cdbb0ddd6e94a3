/*
 * Drains a channel into one of the view model's state holders. Each collect method loops until the
 * channel closes and casts every element to its own state type. This means a given channel should
 * only be fed the type that its collector expects.
 */
package app.verification

import kotlinx.coroutines.channels.ReceiveChannel
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

internal class StateCollector(
    private val events: ReceiveChannel<Any?>,
    private val viewModel: EncryptionStatusModel,
) {
    suspend fun collectRecoveryState() {
        val reader = events.iterator()
        // hasNext suspends until an element arrives and returns false once the channel is closed
        // normally, which ends the loop.
        while (reader.hasNext()) {
            // Any element of another type, or null, fails the cast and ends collection with an
            // exception.
            viewModel.recovery.value = reader.next() as RecoveryState
        }
    }

    suspend fun collectBackupState() {
        val reader = events.iterator()
        while (reader.hasNext()) {
            viewModel.backup.value = reader.next() as BackupState
        }
    }

    suspend fun collectVerificationState() {
        // Approvers are refreshed once before the first update arrives and again after every
        // verification state change.
        viewModel.refreshApprovers()
        val reader = events.iterator()
        while (reader.hasNext()) {
            viewModel.verificationState.value = reader.next() as VerificationState
            viewModel.refreshApprovers()
        }
    }
}
