package app.api.model

import kotlinx.serialization.Serializable

/**
 * termsVersion may be absent, but inviteRequired has no default.
 */
@Serializable
data class BipeSignupConfig(
    val inviteRequired: Boolean,
    val termsVersion: String? = null
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSignupConfig> = SignupConfigSerializer
    }
}
