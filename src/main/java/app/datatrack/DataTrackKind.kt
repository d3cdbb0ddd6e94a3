package app.datatrack

/**
 * A kind of data track; it crosses as its ordinal + 1, and the constants come from the native side.
 */
enum class DataTrackKind
