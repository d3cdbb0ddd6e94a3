package app.api.model

import kotlinx.serialization.Serializable

/** A brand mark granted by a reseller. */
@Serializable
data class BipeGrantedBrandMark(
    val id: String,
    val reseller: String,
    val label: String,
    val grantedAt: String,
)
