/*
 * Checks DayHours.isValidSchedule and DaySlotFilter. A closed day is valid with no ranges, while
 * an open day needs at least one range whose start comes before its end; ranges may touch but not
 * overlap. DaySlotFilter removes ranges and closes the day once none are left.
 */
package app.agenda

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalTime

class WorkHoursTest {
    /**
     * An hour with minutes defaulting to 0, so t(9) is 09:00.
     */
    private fun t(h: Int, m: Int = 0) = LocalTime.of(h, m)

    @Test
    fun scheduleRules() {
        assertTrue(DayHours(1, open = false, ranges = emptyList()).isValidSchedule())
        assertFalse(DayHours(1, open = true, ranges = emptyList()).isValidSchedule())
        assertFalse(DayHours(1, true, listOf(t(12) to t(9))).isValidSchedule())
        // Touching ranges pass in any order; an overlap fails.
        assertTrue(DayHours(1, true, listOf(t(12) to t(17), t(9) to t(12))).isValidSchedule())
        // 11:59 is before 12:00, so the second range starts inside the first.
        assertFalse(DayHours(1, true, listOf(t(9) to t(12), t(11, 59) to t(17))).isValidSchedule())
    }

    @Test
    fun removingTheLastRangeClosesTheDay() {
        val day = DayHours(2, true, listOf(t(9) to t(12), t(13) to t(17)))
        // The cast holds because a DayHours input comes back as a DayHours.
        val afterOne = DaySlotFilter(0, 0).invoke(day) as DayHours
        assertEquals(listOf(t(13) to t(17)), afterOne.ranges)
        assertTrue(afterOne.open)
        val closed = DaySlotFilter(0, 0).invoke(afterOne) as DayHours
        assertFalse(closed.open)
        // Given anything other than DayHours, the filter returns the input paired with its first
        // argument.
        assertEquals(Pair("x", 3), DaySlotFilter(3, 1).invoke("x"))
    }
}
