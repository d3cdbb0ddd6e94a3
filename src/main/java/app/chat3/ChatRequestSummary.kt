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
) {
    /** The name a request row shows ([RoomListItemContent]). */
    val name: String get() = title

    /** A request from someone outside may carry the flag mark, where its room is one of [app.dispatch.FlaggedRooms]. */
    val showIndicator: Boolean get() = trust == InviteTrustLevel.EXTERNAL
}
