package app.stickers

/** The bytes and metadata of a sticker. */
class StickerUpload(
    val bytes: ByteArray,
    val url: String?,
    val width: Int,
    val height: Int,
    val shortcode: String,
    val tags: List<*>?,
)
