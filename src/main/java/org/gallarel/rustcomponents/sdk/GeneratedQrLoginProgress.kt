/*
 * Sealed set of six progress states. Starting, SyncingSecrets and Done are singletons, while
 * QrReady, QrScanned and WaitingForToken carry a QR code, a check code sender or a user code.
 */
package org.gallarel.rustcomponents.sdk

sealed class GeneratedQrLoginProgress {
    object Starting : GeneratedQrLoginProgress()

    data class QrReady(
        val `qrCode`: QrCodeData
    ) : GeneratedQrLoginProgress() {
        companion object
    }

    data class QrScanned(
        val `checkCodeSender`: CheckCodeSender
    ) : GeneratedQrLoginProgress() {
        companion object
    }

    data class WaitingForToken(
        val `userCode`: String
    ) : GeneratedQrLoginProgress() {
        companion object
    }

    object SyncingSecrets : GeneratedQrLoginProgress()

    object Done : GeneratedQrLoginProgress()

    companion object
}
