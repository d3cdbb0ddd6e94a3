/*
 * Holds a single challenge string and binds its companion serializer() to
 * BipeAttestChallengeResponseSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable data class BipeAttestChallengeResponse(val challenge: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeAttestChallengeResponse> = BipeAttestChallengeResponseSerializer
    }
}
