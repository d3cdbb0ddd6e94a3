/*
 * Immutable snapshot of a search query, its results and progress.
 */
package app.chat3

data class SearchState(val query: String, val results: List<Any?>, val isSearching: Boolean) {
    override fun toString(): String = "State(query=$query, results=$results, isSearching=$isSearching)"
}
