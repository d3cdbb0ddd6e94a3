/*
 * Identifies a room's sticker pack by room id and state key.
 */
package app.stickers

data class StickerPackRef(
	val roomId: String,
	val stateKey: String
)
