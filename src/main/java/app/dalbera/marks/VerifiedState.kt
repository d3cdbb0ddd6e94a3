package app.dalbera.marks

import app.dalbera.model.BadgePayload

/**
 * This check result carries the payload that passed verification.
 */
internal data class Verified(val payload: BadgePayload) : BrandCheckResult
