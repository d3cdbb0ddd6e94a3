package app.stickers

/** The account's own pack, as the sticker sync (EmoteSyncCoroutine) names it. */
typealias BrushShaderProvider = AccountStickers

/** A room's pack (room id, state key), as the sticker sync names it. */
typealias RoomStateKey = Room

/** The packs of room [roomId] (its im.ponies.room_emotes state events). */
suspend fun MatrixStickerApi.getRoomStickerPacks(roomId: String, accessToken: String): List<StickerPack> =
    fetchRoomStickerPacks(roomId, accessToken)
