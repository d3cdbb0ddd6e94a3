package app.media2

/** The voice playback speeds the speed badge cycles through, with the rate each plays at. */
enum class PlaybackSpeed(val value: Float) { NORMAL(1f), FAST(1.5f), FASTER(2f) }
