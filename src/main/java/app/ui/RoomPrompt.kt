package app.ui

/** A notice that a room shows in a dialog over its timeline until it is dismissed; the dialog shows its text. */
class RoomPrompt(private val text: String) {
    override fun toString(): String = text
}
