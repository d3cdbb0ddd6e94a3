package app.api

/** Collection helpers that the member lists call. */
object CollectionUtils {
    /** The keys whose value another key holds too (such as two members shown under one name). */
    fun <K, V> findDuplicateKeys(map: Map<K, V>): Set<K> {
        val counts = map.values.groupingBy { it }.eachCount()
        return map.filterValues { counts.getValue(it) > 1 }.keys
    }
}
