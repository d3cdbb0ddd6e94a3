package app.people

/**
 * A place in the app that a link or an action asks to open: a profile, a room, a sticker pack.
 * [DeepLinks] emits one; the screen that holds the back stack opens it.
 */
interface ListFilter

/** A place that opens a person's or a group's profile. */
interface ProfileItem : ListFilter

/** A place that opens a room. */
interface RoomItem : ListFilter

/** Opens the sticker pack that a link names. */
data class StickerPackLink(val pack: app.stickers.StickerPackRef) : ListFilter
