package app.api.model

import kotlinx.serialization.Serializable

/**
 * Each step pairs an id with a done flag. Both are required when decoding.
 */
@Serializable
public data class BipeWorkSetupStep(
    public val id: String,
    public val done: Boolean,
)
