package app.timeline

/** A short notice the room screen shows as a toast; each constant has its text in ChatRoomContent. */
enum class RoomNotice {
    ERROR,
    STICKER_SAVED,
    STICKER_SAVE_FAILED,
    COPIED,
    REACTION_FAILED,
    MESSAGE_EDIT_FAILED,
    MESSAGE_DELETE_FAILED,
    MESSAGE_REPORTED,
    DM_INVITE_AGAIN_FAILED,
    VOICE_KEEP_LIMIT,
    VOICE_FAILED,
    FORWARD_DONE,
    FORWARD_FAILED,
    SELECT_FORWARD_DONE,
    SELECT_LIMIT,
    SELECT_DELETE_FAILED,
    JUMP_TO_DATE_EMPTY,
    JUMP_TO_DATE_FAILED,
    PUBLIC_FEED_FAILED,
}
