package app.sort

/** What SortComparator's kind 0 orders numbers by: the key of each value. */
fun interface SortKey {
    fun keyFor(value: Long): Comparable<*>?
}
