package app.room2

/**
 * Generated equals compares threads element by element plus isLoading.
 */
data class State(
    val threads: List<Any>,
    val isLoading: Boolean
)
