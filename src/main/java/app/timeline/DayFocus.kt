/*
 * Pairs an event id with a day-start value as one immutable value.
 */
package app.timeline

data class DayFocus(
    val eventId: String,
    val dayStart: Long,
)
