package app.api.model

import kotlinx.serialization.Serializable

/**
 * GrantedBrandMarksSerializer defines the wire format; both lists are non-null.
 */
@Serializable(with = GrantedBrandMarksSerializer::class)
data class BipeGrantedBrandMarks(
    val invites: List<BipeBrandMarkInviteSummary>,
    val marks: List<BipeBrandMarkSummary>,
) {
    // No invites and no marks.
    constructor() : this(emptyList(), emptyList())
}
