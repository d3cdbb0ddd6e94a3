package app.sticker

/** Where the sticker screens were opened from: the picker, or a pack's import. */
enum class StickerSource { PICKER, IMPORT }
