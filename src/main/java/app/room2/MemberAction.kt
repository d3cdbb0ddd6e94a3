package app.room2

/** Action offered on a group member by [RoomMembersModel.getAvailableActions]. */
enum class MemberAction {
    MAKE_ADMIN,
    MAKE_MODERATOR,
    REMOVE_ADMIN,
    REMOVE_MODERATOR,
    REMOVE,
    CANCEL_INVITE,
    BAN,
    UNBAN,
}
