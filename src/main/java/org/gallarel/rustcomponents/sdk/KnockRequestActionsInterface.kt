/*
 * Contract for the four suspending knock-request actions; each may throw ClientException, and
 * decline and declineAndBan take an optional reason.
 */
package org.gallarel.rustcomponents.sdk

interface KnockRequestActionsInterface {
    @Throws(ClientException::class)
    suspend fun `accept`()

    @Throws(ClientException::class)
    suspend fun `decline`(`reason`: String?)

    @Throws(ClientException::class)
    suspend fun `declineAndBan`(`reason`: String?)

    @Throws(ClientException::class)
    suspend fun `markAsSeen`()

    companion object
}
