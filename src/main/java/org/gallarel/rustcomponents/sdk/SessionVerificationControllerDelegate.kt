/*
 * Callbacks for a verification flow, one per event. Two carry data, the request details and the
 * verification data; the rest take no arguments.
 */
package org.gallarel.rustcomponents.sdk

interface SessionVerificationControllerDelegate {
    fun `didReceiveVerificationRequest`(`details`: SessionVerificationRequestDetails)

    fun `didAcceptVerificationRequest`()

    fun `didStartSasVerification`()

    fun `didReceiveVerificationData`(`data`: SessionVerificationData)

    fun `didFail`()

    fun `didCancel`()

    fun `didFinish`()

    companion object
}
