/*
 * Bundles a sticker pack with an optional creator id and room name.
 */
package app.stickers

data class StickerPackPreview(
	val pack: StickerPack,
	val creatorId: String?,
	val roomName: String?
)
