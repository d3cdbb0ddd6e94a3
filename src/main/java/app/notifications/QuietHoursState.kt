/*
 * Holds work hours together with their status and a shorter printed name.
 */
package app.notifications

import app.account2.BipeWorkHours as WorkHours

data class QuietHoursState(
    val hours: WorkHours,
    val status: HoursStatus
) {
    override fun toString(): String = "State(hours=$hours, status=$status)"
}
