package app.stickers

/** A sticker-pack source: the room state event at `(roomId, stateKey)`. */
data class Room(val roomId: String, val stateKey: String) : ShareTarget
