/*
 * Holds a list of service rows, a phase starting at LOADING and an optional error code; toString
 * labels it State.
 */
package app.settings2

data class DeletionState(
    val rows: List<DeletionServiceRow> = emptyList(),
    val phase: PowerLevelsFactory = PowerLevelsFactory.LOADING,
    val error: Int? = null,
) {
    override fun toString(): String = "State(rows=$rows, phase=$phase, error=$error)"
}
