package app.api.model

import kotlinx.serialization.Serializable

/**
 * The secret is still serialized. Only toString hides it.
 */
@Serializable
public data class BipeClaimRequest(
    public val claimSecret: String,
) {
    // The secret is left out of the string form.
    override fun toString(): String = "BipeClaimRequest"
}
