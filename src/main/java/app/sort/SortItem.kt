package app.sort

/** An entry sorted by its [key]. */
class SortItem(@JvmField val key: Comparable<*>?)
