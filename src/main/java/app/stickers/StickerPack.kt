package app.stickers

/**
 * A sticker pack: its [source], an optional [displayName] and its [stickers].
 */
data class StickerPack(
    val source: ShareTarget,
    val displayName: String?,
    val stickers: List<Sticker>,
)
