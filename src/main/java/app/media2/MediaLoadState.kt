package app.media2

/** Where a media message's inline preview stands. */
enum class MediaLoadState { PLACEHOLDER, LOADING, TAP_TO_SHOW, SHOWN, FAILED }
