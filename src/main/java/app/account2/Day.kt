/*
 * One day's work hours as a day number plus its ranges, empty by default. Serialization goes
 * through WorkHoursDaySerializer, and the list serializer is built lazily on first use.
 */
package app.account2

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Day(
    val day: Int,
    val ranges: List<Range> = emptyList(),
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Day> = WorkHoursDaySerializer

        /** Slot 1 holds the serializer of List<Range>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<Range>>>> = Array(2) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Range.serializer()) } }
    }
}
