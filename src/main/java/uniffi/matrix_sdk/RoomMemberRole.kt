package uniffi.matrix_sdk

/**
 * The role that a member's power level stands for in a room.
 */
enum class RoomMemberRole {
    CREATOR,
    ADMINISTRATOR,
    MODERATOR,
    USER;

    companion object
}
