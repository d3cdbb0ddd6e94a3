package app.api.model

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
}
