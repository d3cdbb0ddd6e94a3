package app.sticker

/** How adding a shared sticker pack to the account ended (addStickerPack). */
enum class StickerAddStatus { ADDED, FAILED }
