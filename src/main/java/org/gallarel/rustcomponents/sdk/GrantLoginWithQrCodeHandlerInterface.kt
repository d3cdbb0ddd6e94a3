/*
 * Contract for two suspending operations, generate and scan, each taking a progress listener and
 * declared to throw HumanQrGrantLoginException.
 */
package org.gallarel.rustcomponents.sdk

interface GrantLoginWithQrCodeHandlerInterface {
    @Throws(HumanQrGrantLoginException::class)
    suspend fun `generate`(`progressListener`: GrantGeneratedQrLoginProgressListener)

    @Throws(HumanQrGrantLoginException::class)
    suspend fun `scan`(`qrCodeData`: QrCodeData, `progressListener`: GrantQrLoginProgressListener)

    companion object
}
