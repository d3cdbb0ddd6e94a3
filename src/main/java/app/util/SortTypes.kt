package app.util

/** The comparator a merged SortComparator (kind 2) delegates to before its ranks break ties. */
typealias Comparator2 = java.util.Comparator<Any?>

/** A value with its position in the list it came from (kotlin's IndexedValue); ties sort by [IndexedValue.index]. */
typealias Ranked = IndexedValue<*>
