package app.agenda

/** Drops the range at [index] from a day, or pairs a value with [index]. */
class DaySlotFilter(
    val index: Int,
    val constant: Int,
) : Function1<Any?, Any?> {
        /**
         * Any constant other than 0 pairs instead.
         */
        override fun invoke(value: Any?): Any? = when (constant) {
            0 -> {
        val day = value as DayHours
        // An index outside the list removes nothing, and the remaining ranges keep their order.
        val ranges = day.ranges.filterIndexedTo(mutableListOf()) { i, _ -> i != index }
        // The day stays open only while it still has a range.
        day.copy(
            ranges = ranges,
            open = ranges.isNotEmpty(),
        )
    }
            else -> Pair(value, index)
        }
    }
