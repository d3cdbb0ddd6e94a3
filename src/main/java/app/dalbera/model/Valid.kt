package app.dalbera.model

/** A valid result carrying its payload. */
data class Valid(val payload: BadgePayload) : BadgeResult
