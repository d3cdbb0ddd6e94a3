package uniffi.ruma_events

/**
 * Marks the constructor of an object class that wraps a handle the native side already made.
 */
object UniffiWithHandle
