package uniffi.livekit_datatrack

/**
 * How the schema of a data track is encoded; it crosses as its ordinal + 1, and the constants come
 * from the native side.
 */
enum class DataTrackSchemaEncoding
