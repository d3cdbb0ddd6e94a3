package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

/**
 * Only members is required. me and geralRoomId default to null.
 */
@Serializable
data class WorkMembers(
    val members: List<WorkMember>,
    val me: String? = null,
    val geralRoomId: String? = null,
) {
    override fun toString(): String = "BipeWorkMembers(members=$members, me=$me, geralRoomId=$geralRoomId)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WorkMembers> = BipeWorkMembersSerializer

        /** Slot 0 holds the serializer of List<WorkMember>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<WorkMember>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(WorkMember.serializer()) } }
    }

    /** The deserializer's constructor, members last as the deserializer passes it: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, me: Any?, geralRoomId: Any?, members: Any?) : this(
        members = requireSeen(seen0, 0, BipeWorkMembersSerializer.descriptor, members) as List<WorkMember>,
        me = me as String?,
        geralRoomId = geralRoomId as String?,
    )
}
