package uniffi.livekit_datatrack

/**
 * How the frames of a data track are encoded; it crosses as its ordinal + 1, and the constants
 * come from the native side.
 */
enum class DataTrackFrameEncoding
