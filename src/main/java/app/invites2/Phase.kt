package app.invites2

/** How far the invite list has loaded. */
enum class Phase { LOADING, LOADED, FAILED }
