package app.api.model

import kotlinx.serialization.Serializable

/** A brand mark granted by a reseller. */
@Serializable
data class BipeGrantedBrandMark(
    val id: String,
    val reseller: String,
    val label: String,
    val grantedAt: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeGrantedBrandMark> = BipeGrantedBrandMarkSerializer
    }
}

/** Other names for a granted brand mark, as the granted-marks list holds them. */
typealias BipeBrandMarkSummary = BipeGrantedBrandMark
typealias BipeGrantedBrandMarkMember = BipeGrantedBrandMark

typealias GrantedBrandMark = BipeGrantedBrandMark
