package app.notifications

import app.account2.WorkHours

internal data class QuietHoursState(
    val hours: WorkHours,
    val phase: LoadState2
) {
    /**
     * Prints the name State instead of the data-class default QuietHoursState.
     */
    override fun toString(): String = "State(hours=$hours, phase=$phase)"
}
