package app.dalbera.model

/**
 * Carries an optional master key and two verification status flags.
 */
internal data class Identity(
    val masterKey: String?,
    val isVerified: Boolean,
    val hasVerificationViolation: Boolean
)
