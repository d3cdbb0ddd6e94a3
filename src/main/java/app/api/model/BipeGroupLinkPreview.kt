/*
 * Serializable invite link preview in which only valid is required and every other field is
 * nullable with a null default; serializer() returns GroupLinkPreviewSerializer, and
 * GroupLinkPreview aliases the class.
 */
package app.api.model

import kotlinx.serialization.Serializable

/** Preview of a group invite link. */
@Serializable
data class BipeGroupLinkPreview(
    val valid: Boolean,
    val name: String? = null,
    val members: Int? = null,
    val inviterName: String? = null,
    val signsUp: Boolean? = null,
    val full: Boolean? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeGroupLinkPreview> = GroupLinkPreviewSerializer
    }
}

typealias GroupLinkPreview = BipeGroupLinkPreview
