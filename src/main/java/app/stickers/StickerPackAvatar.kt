package app.stickers

/** The image that stands for a shared pack: its first sticker's (an `mxc://` URI), null for an empty pack. */
val StickerPackPreview.avatarUrl: String?
    get() = pack.stickers.firstOrNull()?.url
