package app.timeline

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
    val members: Map<*, *>,
    val replyLoadsTried: Set<*>,
    val roomMembers: Set<*>,
    val handleChanges: List<*>,
    val deliveredEventIds: Set<*>,
    val showsOthersRead: Boolean,
    val roles: Map<*, *>,
)
