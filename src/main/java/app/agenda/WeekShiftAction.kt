/*
 * Moves the model's selected date by one week through selectDate: mode 0 steps back seven days,
 * and any other mode steps forward seven.
 */
package app.agenda

class WeekShiftAction(
    private val model: BookingViewModel,
    private val mode: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                val date = model.selectedDate.value.minusDays(7L)
                model.selectDate(date)
                return
            }

            else -> {
                val date = model.selectedDate.value.plusDays(7L)
                model.selectDate(date)
                return
            }
        }
    }
}
