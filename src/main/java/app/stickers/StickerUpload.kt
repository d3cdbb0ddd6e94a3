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

/** The type of the sticker's image, read from its bytes: PNG, else WebP. */
val StickerUpload.mimeType: String
    get() = if (bytes.size > 3 && String(bytes, 1, 3, Charsets.US_ASCII) == "PNG") "image/png" else "image/webp"
