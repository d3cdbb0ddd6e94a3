/*
 * Read-only snapshot of every slot plus availability, phase, an optional reminder and an optional
 * editing index.
 */
package app.chat3

data class SlotsState(
    val slots: List<Slot>,
    val available: Int?,
    val nextAvailableAt: String?,
    val phase: SlotPhase,
    val reminder: Reminder?,
    val editing: Int?,
) {
    // Texto de depuração com o rótulo curto `State`.
    override fun toString(): String =
        "State(slots=$slots, available=$available, nextAvailableAt=$nextAvailableAt, phase=$phase, " +
            "reminder=$reminder, editing=$editing)"
}
