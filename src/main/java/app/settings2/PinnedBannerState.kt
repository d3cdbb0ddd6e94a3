package app.settings2

/** The account recovery failed for good. */
object PinnedBannerState
