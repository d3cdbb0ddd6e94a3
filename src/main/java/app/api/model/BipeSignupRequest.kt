/*
 * Carries a signup request whose nine fields are all nullable and default to null, so any subset
 * may be sent. Serialization goes through SignupRequestSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BipeSignupRequest(
    public val inviteCode: String? = null,
    public val email: String? = null,
    public val pin: String? = null,
    public val lang: String? = null,
    public val displayName: String? = null,
    public val signupKey: String? = null,
    public val termsVersion: String? = null,
    public val attestation: BipeAttestation? = null,
    public val accountType: String? = null,
) {
    /**
     * Returns only the class name, so no field value appears when the object is printed or logged.
     * That includes email, pin and signupKey.
     */
    public override fun toString(): String = "BipeSignupRequest"

    public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSignupRequest> = SignupRequestSerializer
    }




    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, inviteCode: Any?, email: Any?, pin: Any?, lang: Any?, displayName: Any?, signupKey: Any?, termsVersion: Any?, attestation: Any?, accountType: Any?) : this(
        inviteCode = inviteCode as String?,
        email = email as String?,
        pin = pin as String?,
        lang = lang as String?,
        displayName = displayName as String?,
        signupKey = signupKey as String?,
        termsVersion = termsVersion as String?,
        attestation = attestation as BipeAttestation?,
        accountType = accountType as String?,
    )
}

typealias SignupRequest = BipeSignupRequest
