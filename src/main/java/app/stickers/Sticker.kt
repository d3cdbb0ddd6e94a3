package app.stickers

/** A single sticker and its metadata. */
data class Sticker(
    val packId: String,
    val shortcode: String,
    val url: String,
    val body: String,
    val isAnimated: Boolean?,
    val width: Int?,
    val height: Int?,
    val mimeType: String?,
    val size: Int?,
    val tags: List<String>,
) {
    /** `"<packId>/<shortcode>"`. */
    val key: String get() = "$packId/$shortcode"
}
