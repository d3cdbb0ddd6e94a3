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
    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, termsVersion: Any?, inviteRequired: Any?) : this(
        inviteRequired = requireSeen(seen0, 0, SignupConfigSerializer.descriptor, inviteRequired) as Boolean,
        termsVersion = if (seen0 and 2 != 0) termsVersion as String? else null,
    )

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSignupConfig> = SignupConfigSerializer
    }
}
