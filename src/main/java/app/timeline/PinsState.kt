package app.timeline

// --- Pinned messages ---

/** The full pin list and the index of the pin currently shown. */
data class PinsState(val pins: List<Pin>, val shownIndex: Int) {
    /**
     * Prints as "State(...)", not the data class name PinsState.
     */
    override fun toString(): String = "State(pins=$pins, shownIndex=$shownIndex)"
}
