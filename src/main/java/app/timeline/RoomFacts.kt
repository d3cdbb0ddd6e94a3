package app.timeline

import app.api.model.HandleChange
import app.room2.MemberRole

/**
 * Facts about the open room: identity, DM peer, encryption, members,
 * redaction rights, roles and read receipts.
 */
data class RoomFacts(
    val ownUserId: String,
    val isDm: Boolean,
    val dmPeerId: String?,
    val isEncrypted: Boolean,
    val joinedMembers: Int,
    val canRedactOwn: Boolean,
    val canRedactOther: Boolean,
    val members: Map<String, MemberInfo>,
    val replyLoadsTried: Set<String>,
    val roomMembers: Set<String>,
    val handleChanges: List<HandleChange>,
    val deliveredEventIds: Set<String>,
    val showsOthersRead: Boolean,
    val roles: Map<String, MemberRole>,
)
