package app.timeline

/** A message action's kind: the entries that MessageActionSheets' iconFor and labelFor name, each with its icon and label there. */
enum class DataSource {
    REPLY, REPLY_PRIVATE, EDIT, DELETE_MEDIA, COPY, COPY_LINK, PIN, UNPIN, FORWARD, SELECT,
    VIEW_STICKER_PACK, SAVE_STICKER, SAVE_VOICE, UNSAVE_VOICE, RETRY, REMOVE_ALIAS, REPORT,
}
