package app.chat2

import chat.bipe.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

class YearRecapTest {
    private fun recap(byHour: List<Int>) =
        YearRecap(2025, 10, 3, 2, null, null, null, List(12) { 0 }, byHour, List(7) { 0 }, false)

    @Test
    fun peakPeriodIsTheBusiestSixHourBlockAndTiesGoToTheEarliest() {
        val hours = MutableList(24) { 0 }
        hours[20] = 5
        assertEquals(R.string.bipe_year_recap_peak_evening, recap(hours).peakPeriodResId())
        hours[7] = 5
        hours[14] = 5
        assertEquals(R.string.bipe_year_recap_peak_morning, recap(hours).peakPeriodResId())
    }
}
