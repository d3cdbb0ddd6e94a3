/*
 * Models QR-login progress as a sealed class: three data-free singleton states and two data
 * classes carrying a check code or user code.
 */
package org.gallarel.rustcomponents.sdk

sealed class QrLoginProgress {
    
    
    
    object Starting: QrLoginProgress()
    
    data class EstablishingSecureChannel(
        val checkCode: kotlin.UByte, 
        val checkCodeString: kotlin.String) : QrLoginProgress() {
        /**
         * An empty companion object lets other code attach companion extensions to this state.
         */
        companion object
    }
    
    data class WaitingForToken(
        val userCode: kotlin.String) : QrLoginProgress() {
        companion object
    }
    
    object SyncingSecrets: QrLoginProgress()
    
    object Done: QrLoginProgress()
    
    

    

    companion object
}
