/*
 * Holds a room's thread list, typed as Any, with a loading flag.
 */
package app.room2

data class ThreadListState(
    val threads: List<Any>,
    val isLoading: Boolean
)
