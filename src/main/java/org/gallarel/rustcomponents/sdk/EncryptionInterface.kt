/*
 * Declares encryption operations covering backups, recovery keys, dehydrated devices, user
 * identity lookup and reset, and verification. Backup, recovery and verification state each get a
 * plain getter for the current value and a listener registration that returns a TaskHandle. Most
 * suspend members declare RecoveryException or ClientException through @Throws, which lets Java
 * callers see them as checked exceptions.
 */
package org.gallarel.rustcomponents.sdk

interface EncryptionInterface {
    fun `backupState`(): BackupState

    fun `backupStateListener`(`listener`: BackupStateListener): TaskHandle

    @Throws(RecoveryException::class)
    suspend fun `enableRecovery`(`waitForBackupsToUpload`: Boolean, `passphrase`: String?, `progressListener`: EnableRecoveryProgressListener): String

    @Throws(ClientException::class)
    suspend fun `hasDevicesToVerifyAgainst`(): Boolean

    @Throws(RecoveryException::class)
    suspend fun `importSecretsBundle`(`secretsBundle`: SecretsBundleWithUserId)

    @Throws(ClientException::class)
    suspend fun `isDehydratedDeviceSupported`(): Boolean

    @Throws(ClientException::class)
    suspend fun `isLastDevice`(): Boolean

    @Throws(RecoveryException::class)
    suspend fun `recover`(`recoveryKey`: String)

    @Throws(RecoveryException::class)
    suspend fun `recoverAndFixBackup`(`recoveryKey`: String)

    @Throws(RecoveryException::class)
    suspend fun `recoverAndReset`(`oldRecoveryKey`: String): String

    fun `recoveryState`(): RecoveryState

    fun `recoveryStateListener`(`listener`: RecoveryStateListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `rehydrateDehydratedDevice`(`pickleKey`: String): Boolean

    @Throws(ClientException::class)
    suspend fun `resetIdentity`(): IdentityResetHandle?

    @Throws(RecoveryException::class)
    suspend fun `resetRecoveryKey`(): String

    @Throws(ClientException::class)
    suspend fun `startDehydratedDevices`(`pickleKey`: String)

    @Throws(ClientException::class)
    suspend fun `userIdentity`(`userId`: String, `fallbackToServer`: Boolean): UserIdentity?

    fun `verificationState`(): VerificationState

    fun `verificationStateListener`(`listener`: VerificationStateListener): TaskHandle

    /**
     * progressListener is nullable, so the wait can run without any progress reports.
     */
    @Throws(ClientException::class)
    suspend fun `waitForBackupUploadSteadyState`(`progressListener`: BackupSteadyStateListener?)

    suspend fun `waitForE2eeInitializationTasks`()

    companion object
}
