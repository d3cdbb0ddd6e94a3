/*
 * SyncServiceBuilder implements this; each with-call returns a SyncServiceBuilder, and suspending
 * finish yields a SyncService or throws ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface SyncServiceBuilderInterface {
    fun `withOfflineMode`(): SyncServiceBuilder

    fun `withSharePos`(`enable`: Boolean): SyncServiceBuilder

    @Throws(ClientException::class)
    suspend fun `finish`(): SyncService

    companion object
}
