package app.chat3

/** State of the room list: loading, loaded with rooms, or loaded and empty. */
enum class LoadStatus { LOADING, LOADED, EMPTY }
