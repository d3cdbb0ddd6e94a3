package org.gallarel.rustcomponents.sdk

/**
 * Calling destroy() after a variant is handled releases the handles it carries.
 */
sealed class GrantGeneratedQrLoginProgress : Disposable {
    /**
     * The process is starting.
     */
    object Starting : GrantGeneratedQrLoginProgress()

    /**
     * The QR code is ready.
     */
    data class QrReady(
        val qrCode: QrCodeData
    ) : GrantGeneratedQrLoginProgress() {
        public companion object
    }

    /**
     * The QR code has been scanned by the other device.
     */
    data class QrScanned(
        val checkCodeSender: CheckCodeSender
    ) : GrantGeneratedQrLoginProgress() {
        public companion object
    }

    /**
     * Waiting for additional authentication for the new device. Contains an URL to open
     * with the continuation message sender for completing the login process
     */
    data class WaitingForAuth(
        val verificationUri: String, val continuationSender: ContinuationMessageSender
    ) : GrantGeneratedQrLoginProgress() {
        public companion object
    }

    /**
     * Syncing secrets over has started
     */
    object SyncingSecrets : GrantGeneratedQrLoginProgress()

    /**
     * The process was successful.
     */
    object Done : GrantGeneratedQrLoginProgress()

    /**
     * Frees only what the current variant holds; Starting, SyncingSecrets and Done carry no
     * fields, so their branches do nothing. The when is an expression body, so it must stay
     * exhaustive and any new subclass needs its own branch here.
     */
    override fun destroy() =
        when (this) {
            is Starting -> {}
            is QrReady -> {
                Disposable.destroy(
                    qrCode
                )
            }

            is QrScanned -> {
                Disposable.destroy(
                    checkCodeSender
                )
            }

            is WaitingForAuth -> {
                Disposable.destroy(
                    verificationUri,
                    continuationSender
                )
            }

            is SyncingSecrets -> {}
            is Done -> {}
        }

    companion object
}
