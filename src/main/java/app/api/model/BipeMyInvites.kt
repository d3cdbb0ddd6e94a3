/*
 * Serializable invite summary with quota, available count, an optional next-available time and the
 * invite list, aliased as MyInvites.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeMyInvites(
    val quota: Int,
    val available: Int,
    val nextAvailableAt: String? = null,
    val invites: List<Invite>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeMyInvites> = BipeMyInvitesSerializer

        /**
         * Each of the four lazy slots builds a ListSerializer(Invite.serializer()) on first
         * access. In PUBLICATION mode several threads may compute a value at once, and the first
         * value stored is the one all of them get.
         */
        private val typeSerializersArray: Array<Lazy<kotlinx.serialization.KSerializer<List<Invite>>>> = Array(4) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Invite.serializer()) } }

        /** Slot 3 holds the serializer of List<Invite>. */
        fun typeSerializers(): Array<Lazy<kotlinx.serialization.KSerializer<List<Invite>>>> = typeSerializersArray
    }
}

typealias MyInvites = BipeMyInvites
