/*
 * Cached brand check result with an expiry in milliseconds, an optional institution payload and a
 * person status, LoadStatus by default.
 */
package app.dalbera.marks

import app.dalbera.model.BadgePayload

data class CacheEntry(
    val state: BrandCheckResult,
    val expiryMillis: Long,
    val institution: BadgePayload? = null,
    val person: PersonStatus = LoadStatus
)
