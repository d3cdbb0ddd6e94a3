/*
 * Holds the five string fields of a brand-mark invite preview and maps brandName and expiresAt to
 * snake_case keys. Serialization goes through BipeBrandMarkInvitePreviewSerializer, both from the
 * companion and from the mask-taking constructor.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview of a brand-mark invite.
 */
@Serializable
data class BipeBrandMarkInvitePreview(
    val brand: String,
    @SerialName("brand_name") val brandName: String,
    val cnpj: String,
    val label: String,
    @SerialName("expires_at") val expiresAt: String,
) {
    companion object {
        /**
         * The companion hands out BipeBrandMarkInvitePreviewSerializer. The internal constructor
         * passes that same object's descriptor to requireSeen, with element indices 0 to 4 in
         * declaration order.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeBrandMarkInvitePreview> = BipeBrandMarkInvitePreviewSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, brand: Any?, brandName: Any?, cnpj: Any?, label: Any?, expiresAt: Any?) : this(
        brand = requireSeen(seen0, 0, BipeBrandMarkInvitePreviewSerializer.descriptor, brand) as String,
        brandName = requireSeen(seen0, 1, BipeBrandMarkInvitePreviewSerializer.descriptor, brandName) as String,
        cnpj = requireSeen(seen0, 2, BipeBrandMarkInvitePreviewSerializer.descriptor, cnpj) as String,
        label = requireSeen(seen0, 3, BipeBrandMarkInvitePreviewSerializer.descriptor, label) as String,
        expiresAt = requireSeen(seen0, 4, BipeBrandMarkInvitePreviewSerializer.descriptor, expiresAt) as String,
    )
}
