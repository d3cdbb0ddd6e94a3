/*
 * Ties a seatId to a userId and a name, all required strings; BipeWorkMember is another name for
 * the type.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class WorkMember(
    val seatId: String,
    val userId: String,
    val name: String
) {
    override fun toString(): String = "BipeWorkMember(seatId=$seatId, userId=$userId, name=$name)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WorkMember> = BipeWorkMemberSerializer
    }
}

typealias BipeWorkMember = WorkMember
