/*
 * Names a sticker by pack and shortcode, or builds that pair from a Sticker.
 */
package app.stickers

data class StickerRef(
	val pack: String,
	val shortcode: String
) {
	constructor(sticker: Sticker) : this(sticker.packId, sticker.shortcode)
}
