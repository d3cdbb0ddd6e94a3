/*
 * Declares the settings a client is built from. Every member but build returns a ClientBuilder, so
 * setters can be chained, and the suspending build turns the collected settings into a Client.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.BackupDownloadStrategy
import uniffi.matrix_sdk_base.DmRoomDefinition
import uniffi.matrix_sdk_crypto.CollectStrategy
import uniffi.matrix_sdk_crypto.DecryptionSettings

interface ClientBuilderInterface {
    /**
     * Because it suspends, it must be called from a coroutine or another suspend function, and it
     * is the only member that returns a Client rather than a ClientBuilder.
     */
    suspend fun `build`(): Client

    fun `addRootCertificates`(`certificates`: List<ByteArray>): ClientBuilder

    fun `autoEnableBackups`(`autoEnableBackups`: Boolean): ClientBuilder

    fun `autoEnableCrossSigning`(`autoEnableCrossSigning`: Boolean): ClientBuilder

    fun `backupDownloadStrategy`(`backupDownloadStrategy`: BackupDownloadStrategy): ClientBuilder

    fun `crossProcessLockConfig`(`crossProcessLockConfig`: CrossProcessLockConfig): ClientBuilder

    fun `decryptionSettings`(`decryptionSettings`: DecryptionSettings): ClientBuilder

    fun `disableAutomaticTokenRefresh`(): ClientBuilder

    fun `disableBuiltInRootCertificates`(): ClientBuilder

    fun `disableSslVerification`(): ClientBuilder

    fun `dmRoomDefinition`(`dmRoomDefinition`: DmRoomDefinition): ClientBuilder

    fun `enableShareHistoryOnInvite`(`enableShareHistoryOnInvite`: Boolean): ClientBuilder

    fun `homeserverUrl`(`url`: String): ClientBuilder

    fun `inMemoryStore`(): ClientBuilder

    fun `proxy`(`url`: String): ClientBuilder

    fun `requestConfig`(`config`: RequestConfig): ClientBuilder

    fun `roomKeyRecipientStrategy`(`strategy`: CollectStrategy): ClientBuilder

    fun `serverName`(`serverName`: String): ClientBuilder

    fun `serverNameOrHomeserverUrl`(`serverNameOrUrl`: String): ClientBuilder

    fun `sessionPaths`(`dataPath`: String, `cachePath`: String): ClientBuilder

    fun `setSessionDelegate`(`sessionDelegate`: ClientSessionDelegate): ClientBuilder

    fun `slidingSyncVersionBuilder`(`versionBuilder`: SlidingSyncVersionBuilder): ClientBuilder

    fun `sqliteStore`(`config`: SqliteStoreBuilder): ClientBuilder

    fun `systemIsMemoryConstrained`(): ClientBuilder

    /**
     * Both flags are passed together in one call, so a caller changing one must still supply a
     * value for the other.
     */
    fun `threadsEnabled`(`enabled`: Boolean, `threadSubscriptions`: Boolean): ClientBuilder

    fun `userAgent`(`userAgent`: String): ClientBuilder

    fun `username`(`username`: String): ClientBuilder

    fun `withRawX509Signer`(`x509Sign`: RawX509Signer): ClientBuilder

    fun `withRawX509Verifier`(`x509Verify`: RawX509Verifier): ClientBuilder

    /**
     * Only path is required, while indexStoreName is nullable and may be passed as null.
     */
    fun `withSearchIndexStore`(`path`: String, `indexStoreName`: String?): ClientBuilder

    /**
     * The empty companion lets extension functions be declared on the interface type itself.
     */
    companion object
}
