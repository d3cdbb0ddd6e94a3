/*
 * Listens for SDK recovery-enablement events and turns each one into a RecoverySetupProgress
 * value, which it writes to the view model's startingStepMutable. Each update replaces the
 * previous value, so only the latest stage is kept.
 */
package app.verification

import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener

/** Mirrors SDK recovery-enablement ticks into [EncryptionSetupViewModel.recoveryStateMutable]. */
class RecoveryProgressForwarder(val model: EncryptionSetupViewModel) : EnableRecoveryProgressListener {
	override fun onUpdate(status: EnableRecoveryProgress) {
		// As an expression with no else branch, this when must cover every EnableRecoveryProgress
		// subtype. Only the kind of event is kept, and any data it carries is dropped.
		model.startingStepMutable.value = when (status) {
			is EnableRecoveryProgress.CreatingBackup -> RecoverySetupProgress.CREATING_BACKUP
			is EnableRecoveryProgress.CreatingRecoveryKey -> RecoverySetupProgress.CREATING_RECOVERY_KEY
			is EnableRecoveryProgress.BackingUp -> RecoverySetupProgress.BACKING_UP
			is EnableRecoveryProgress.RoomKeyUploadError -> RecoverySetupProgress.ROOM_KEY_UPLOAD_ERROR
			is EnableRecoveryProgress.Done -> RecoverySetupProgress.DONE
			is EnableRecoveryProgress.Starting -> RecoverySetupProgress.STARTING
		}
	}
}
