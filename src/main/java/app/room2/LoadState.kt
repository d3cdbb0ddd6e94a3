package app.room2

/** Loading phase of a room link preview. */
enum class LoadState { LOADING, SHOWN, FAILED }
