package app.api.model

import kotlinx.serialization.Serializable

/**
 * badge and reason default to null, so input may omit them.
 */
@Serializable data class BipeVerificationStatus(val verificationId: String, val state: String, val badge: BadgeEnvelope? = null, val reason: String? = null) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeVerificationStatus> = BipeVerificationStatusSerializer
    }
}
