/*
 * Holds an invite together with its code and link, all three required. serializer() returns the
 * hand-written serializer object, and the internal seen-bit constructor casts each element only
 * after requireSeen has checked its bit.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeCreatedBrandMarkInvite(
    val invite: BipeBrandMarkInvite,
    val code: String,
    val link: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCreatedBrandMarkInvite> = BipeCreatedBrandMarkInviteSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, invite: Any?, code: Any?, link: Any?) : this(
        invite = requireSeen(seen0, 0, BipeCreatedBrandMarkInviteSerializer.descriptor, invite) as BipeBrandMarkInvite,
        code = requireSeen(seen0, 1, BipeCreatedBrandMarkInviteSerializer.descriptor, code) as String,
        link = requireSeen(seen0, 2, BipeCreatedBrandMarkInviteSerializer.descriptor, link) as String,
    )
}

typealias CreatedBrandMarkInvite = BipeCreatedBrandMarkInvite
