package app.dalbera.marks

import app.api.model.BipeBadgeRevocation
import app.dalbera.model.BadgePayload

/**
 * This check result carries the payload that passed verification.
 */
internal data class VerifiedState(val payload: BadgePayload) : BrandCheckResult {
    /** A revoked badge of a user recorded as verified, with the server's reason. */
    data class Error(val reason: BipeBadgeRevocation) : BrandCheckResult
}
