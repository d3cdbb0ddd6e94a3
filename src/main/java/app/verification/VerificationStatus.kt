package app.verification

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

/** How far this session's encryption is set up, for the screens that point at what is missing. */
class VerificationStatus(
    val verificationState: StateFlow<VerificationState>,
    val recoveryState: StateFlow<RecoveryState>,
    val backupEnabled: StateFlow<Boolean>,
    val recoveryKeyStored: StateFlow<Boolean>,
) {
    companion object {
        /** An unverified session, recovery not enabled, backup off or the recovery key not stored each need the user. */
        fun needsAttention(
            verification: VerificationState,
            recovery: RecoveryState,
            backupEnabled: Boolean,
            recoveryKeyStored: Boolean,
        ): Boolean = verification != VerificationState.VERIFIED || recovery != RecoveryState.ENABLED || !backupEnabled || !recoveryKeyStored
    }
}

/** The status of the signed-in session, where the home provides it; null elsewhere. */
val LocalVerificationStatus = staticCompositionLocalOf<VerificationStatus?> { null }

/** The status that the home's encryption model follows, for the settings below the home. */
fun EncryptionStatusModel.verificationStatus(scope: kotlinx.coroutines.CoroutineScope): VerificationStatus {
    val recoveryEnabled = recoveryState.map { it == RecoveryState.ENABLED }.stateIn(scope, SharingStarted.Eagerly, false)
    return VerificationStatus(verification, recoveryState, backup.map { it == BackupState.ENABLED }.stateIn(scope, SharingStarted.Eagerly, false), recoveryEnabled)
}
