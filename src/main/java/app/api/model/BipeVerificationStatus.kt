/*
 * Carries a verification's id and state, with an optional badge and reason, and binds its custom
 * serializer.
 */
package app.api.model

import app.dalbera.model.BadgeEnvelope
import kotlinx.serialization.Serializable

@Serializable data class BipeVerificationStatus(val verificationId: String, val state: String, val badge: BadgeEnvelope? = null, val reason: String? = null) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeVerificationStatus> = BipeVerificationStatusSerializer
    }

    /**
     * Only verificationId and state, elements 0 and 1, go through requireSeen and a String cast;
     * badge and reason are passed on as given and may be null.
     */
    internal constructor(seen: Int, verificationId: String?, state: String?, badge: BadgeEnvelope?, reason: String?) : this(
        requireSeen(seen, 0, BipeVerificationStatusSerializer.descriptor, verificationId) as String,
        requireSeen(seen, 1, BipeVerificationStatusSerializer.descriptor, state) as String,
        badge, reason,
    )
}
