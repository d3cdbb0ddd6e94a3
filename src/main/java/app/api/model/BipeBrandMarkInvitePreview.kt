package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview of a brand-mark invite.
 */
@Serializable
internal data class BipeBrandMarkInvitePreview(
    val brand: String,
    @SerialName("brand_name") val brandName: String,
    val cnpj: String,
    val label: String,
    @SerialName("expires_at") val expiresAt: String,
)
