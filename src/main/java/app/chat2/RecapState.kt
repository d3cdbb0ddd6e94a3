/*
 * Holds recap progress: its phase, rooms done out of total, and a nullable result.
 */
package app.chat2

data class RecapState(
    val phase: RecapStage,
    val roomsDone: Int,
    val roomsTotal: Int,
    val recap: YearRecap?,
) {
    override fun toString(): String =
        "State(phase=$phase, roomsDone=$roomsDone, roomsTotal=$roomsTotal, recap=$recap)"
}
