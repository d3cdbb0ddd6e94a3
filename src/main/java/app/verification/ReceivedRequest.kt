package app.verification

import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails

/** A request from another device to verify this one. */
internal data class ReceivedRequest(val details: SessionVerificationRequestDetails) : VerificationEvent
