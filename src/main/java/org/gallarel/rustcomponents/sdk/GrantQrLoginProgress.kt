/*
 * Sealed set of five states. Starting, SyncingSecrets and Done carry nothing,
 * EstablishingSecureChannel carries a check code both as a UByte and as text, and WaitingForAuth
 * carries a verification URI and a continuation sender.
 */
package org.gallarel.rustcomponents.sdk

sealed class GrantQrLoginProgress {
    object Starting : GrantQrLoginProgress()

    data class EstablishingSecureChannel(
        val `checkCode`: UByte,
        val `checkCodeString`: String
    ) : GrantQrLoginProgress() {
        companion object
    }

    data class WaitingForAuth(
        val `verificationUri`: String,
        val `continuationSender`: ContinuationMessageSender
    ) : GrantQrLoginProgress() {
        companion object
    }

    object SyncingSecrets : GrantQrLoginProgress()

    object Done : GrantQrLoginProgress()

    companion object
}
