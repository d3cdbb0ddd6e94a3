package app.media2

/** Where the voice player stands with the current clip. */
enum class PlayState { IDLE, PLAYING, PAUSED, FAILED }
