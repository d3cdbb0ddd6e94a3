package app.chat3

/** A chat request (a room invite) as the requests list shows it; built by [InviteRepository]. */
data class ChatRequestSummary(
    @JvmField val roomId: String,
    /** Empty when the inviter is unknown. */
    val inviterId: String,
    val title: String,
    val inviterName: String?,
    val avatarUrl: String?,
    val trust: InviteTrustLevel,
    /** When the invite arrived, in ms; null when unknown. */
    @JvmField val invitedAt: Long?,
    val isDm: Boolean,
)
