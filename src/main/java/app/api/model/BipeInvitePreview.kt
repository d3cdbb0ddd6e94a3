/*
 * Serializable invite preview: only valid is required, while the inviter handle and expiry default
 * to null; it is handled by BipeInvitePreviewSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeInvitePreview(
    val valid: Boolean,
    val inviterHandle: String? = null,
    val expiresAt: String? = null
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeInvitePreview> = BipeInvitePreviewSerializer
    }
}

typealias InvitePreview = BipeInvitePreview
