package app.stickers

/** The sticker pack screen's add (ComposeActionFunction kind 2) goes through the account's sticker API. */
typealias StickerPackClient = MatrixStickerApi
