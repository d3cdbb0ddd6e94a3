/*
 * Describes a brand-mark invite as four required strings, reading and writing the two timestamps
 * under the keys created_at and expires_at, and routes serialization through
 * BipeBrandMarkInviteSerializer; every alias names this same class.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BipeBrandMarkInvite(
    val id: String,
    val label: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("expires_at") val expiresAt: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBrandMarkInvite> = BipeBrandMarkInviteSerializer
    }
}

typealias BrandMarkInvite = BipeBrandMarkInvite

/** Other names for a brand-mark invite, as the granted-marks list holds them. */
typealias BipeBrandMarkInviteSummary = BipeBrandMarkInvite
typealias BipeGrantedBrandMarkInvite = BipeBrandMarkInvite
