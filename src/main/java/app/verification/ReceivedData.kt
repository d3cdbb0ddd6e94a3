package app.verification

import org.gallarel.rustcomponents.sdk.SessionVerificationData

/**
 * Verification data received from the other device.
 */
internal data class ReceivedData(val data: SessionVerificationData) : VerificationEvent
