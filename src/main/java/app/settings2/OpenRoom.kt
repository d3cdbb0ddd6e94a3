package app.settings2

/** Requests opening the room with [roomId]. */
data class OpenRoom(val roomId: String) : Effect {
    /**
     * The text says Open rather than OpenRoom, and shows only roomId.
     */
    override fun toString(): String = "Open(roomId=$roomId)"
}
