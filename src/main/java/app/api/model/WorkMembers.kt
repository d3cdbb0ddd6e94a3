package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

/**
 * Only members is required. me and geralRoomId default to null.
 */
@Serializable
data class WorkMembers(
    val members: List<String>,
    val me: String? = null,
    val geralRoomId: String? = null,
) {
    override fun toString(): String = "BipeWorkMembers(members=$members, me=$me, geralRoomId=$geralRoomId)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WorkMembers> = BipeWorkMembersSerializer

        /** Slot 0 holds the serializer of List<String>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, members: Any?, me: Any?, geralRoomId: Any?) : this(
        members = requireSeen(seen0, 0, BipeWorkMembersSerializer.descriptor, members) as List<String>,
        me = me as String?,
        geralRoomId = geralRoomId as String?,
    )
}
