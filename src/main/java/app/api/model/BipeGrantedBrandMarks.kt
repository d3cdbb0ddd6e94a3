package app.api.model

import kotlinx.serialization.builtins.ListSerializer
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

    companion object {

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { ListSerializer(BipeBrandMarkInviteSummary.serializer()) },
            lazySerializer { ListSerializer(BipeBrandMarkSummary.serializer()) },
        )

        fun serializer(): kotlinx.serialization.KSerializer<BipeGrantedBrandMarks> = GrantedBrandMarksSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, invites: Any?, marks: Any?) : this(
        invites = requireSeen(seen0, 0, GrantedBrandMarksSerializer.descriptor, invites) as List<BipeBrandMarkInviteSummary>,
        marks = requireSeen(seen0, 1, GrantedBrandMarksSerializer.descriptor, marks) as List<BipeBrandMarkSummary>,
    )
}

typealias GrantedBrandMarks = BipeGrantedBrandMarks
