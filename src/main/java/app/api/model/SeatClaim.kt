/*
 * Carries a single required BipeAttestation, serialized through SeatClaimSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class SeatClaim(
    public val attestation: BipeAttestation,
) {
    public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SeatClaim> = SeatClaimSerializer
    }
}
