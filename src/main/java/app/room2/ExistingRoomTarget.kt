package app.room2

/** The member picker started from a group that exists: the picked people are invited into [roomId]. */
data class ExistingRoomTarget(val roomId: String) : ChatState
