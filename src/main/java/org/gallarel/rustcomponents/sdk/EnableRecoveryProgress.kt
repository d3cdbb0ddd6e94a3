/*
 * Sealed progress states. Starting, CreatingBackup, CreatingRecoveryKey and RoomKeyUploadError are
 * singletons. BackingUp carries UInt done and total counts, and Done carries the recovery key
 * String.
 */
package org.gallarel.rustcomponents.sdk

sealed class EnableRecoveryProgress {
    object Starting : EnableRecoveryProgress()

    object CreatingBackup : EnableRecoveryProgress()

    object CreatingRecoveryKey : EnableRecoveryProgress()

    data class BackingUp(
        val `backedUpCount`: UInt,
        val `totalCount`: UInt
    ) : EnableRecoveryProgress() {
        companion object
    }

    object RoomKeyUploadError : EnableRecoveryProgress()

    data class Done(
        val `recoveryKey`: String
    ) : EnableRecoveryProgress() {
        companion object
    }

    companion object
}
