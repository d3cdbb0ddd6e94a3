/*
 * Decides whether a moment falls within weekly opening hours, reading each weekday's minute ranges
 * in the configured time zone.
 */
package app.account2

import kotlinx.serialization.builtins.ListSerializer
import java.time.Instant
import java.time.ZoneId
import kotlinx.serialization.Serializable

@Serializable
data class BipeWorkHours(
    val enabled: Boolean,
    val timeZone: String,
    val days: List<Day> = emptyList(),
) {
    // True when the instant, in the configured zone, falls inside one of that weekday's ranges.
    fun isOpenAt(instant: Instant): Boolean {
        // An unknown or malformed zone id falls back to America/Sao_Paulo instead of throwing.
        val zone = runCatching { ZoneId.of(timeZone) }.getOrDefault(ZoneId.of("America/Sao_Paulo"))
        val time = instant.atZone(zone)
        // Minutes since local midnight, so 14:30 gives 870; seconds are dropped.
        val minutes = time.hour * 60 + time.minute
        // Days match by ISO number, Monday 1 to Sunday 7. With no matching day, or no ranges, the
        // chain is null and == true gives false.
        return days.find { it.day == time.dayOfWeek.value }
            ?.ranges
            ?.any {
                val start = ClockTime.parseMinutes(it.start)
                val end = ClockTime.parseMinutes(it.end)
                // A range with a bound that fails to parse never matches. The end is exclusive: if
                // the bounds parse to 540 and 1080, then 870 is open and 1080 is not.
                start != null && end != null && minutes >= start && minutes < end
            } == true
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeWorkHours> = WorkHoursSerializer

        /** Slot 2 holds the serializer of List<Day>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<Day>>>> = Array(3) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Day.serializer()) } }
    }
}
