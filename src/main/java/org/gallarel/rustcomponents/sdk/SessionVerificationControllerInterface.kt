/*
 * The contract that SessionVerificationController implements. Every method except setDelegate
 * suspends and may throw ClientException. setDelegate is synchronous, takes a nullable delegate
 * and declares no exception.
 */
package org.gallarel.rustcomponents.sdk

interface SessionVerificationControllerInterface {
    @Throws(ClientException::class)
    suspend fun `acceptVerificationRequest`()

    /**
     * The argument order is senderId, then flowId; both are plain Strings.
     */
    @Throws(ClientException::class)
    suspend fun `acknowledgeVerificationRequest`(`senderId`: String, `flowId`: String)

    @Throws(ClientException::class)
    suspend fun `approveVerification`()

    @Throws(ClientException::class)
    suspend fun `cancelVerification`()

    @Throws(ClientException::class)
    suspend fun `declineVerification`()

    @Throws(ClientException::class)
    suspend fun `requestDeviceVerification`()

    @Throws(ClientException::class)
    suspend fun `requestUserVerification`(`userId`: String)

    fun `setDelegate`(`delegate`: SessionVerificationControllerDelegate?)

    @Throws(ClientException::class)
    suspend fun `startSasVerification`()

    companion object
}
