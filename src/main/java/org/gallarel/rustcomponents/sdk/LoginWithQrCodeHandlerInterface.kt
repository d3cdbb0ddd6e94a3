/*
 * Two suspending QR login flows, both throwing HumanQrLoginException: generate reports progress
 * through a generated-code listener, and scan takes decoded QR data and its own listener.
 */
package org.gallarel.rustcomponents.sdk

interface LoginWithQrCodeHandlerInterface {
    @Throws(HumanQrLoginException::class)
    suspend fun `generate`(`progressListener`: GeneratedQrLoginProgressListener)

    @Throws(HumanQrLoginException::class)
    suspend fun `scan`(`qrCodeData`: QrCodeData, `progressListener`: QrLoginProgressListener)

    companion object
}
