package app.api.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an object with none of them still decodes.
 */
@Serializable
public data class BipeSignupRequest(
    public val name: String? = null,
    public val email: String? = null,
    public val phone: String? = null,
    public val address: String? = null,
    public val city: String? = null,
    public val postCode: String? = null,
    public val country: String? = null,
    public val attestation: BipeAttestation? = null,
    public val referralCode: String? = null,
) {
    /**
     * Returns only the class name, so logging the request prints none of the contact fields or the
     * attestation.
     */
    public override fun toString(): String = "BipeSignupRequest"

    public companion object
}
