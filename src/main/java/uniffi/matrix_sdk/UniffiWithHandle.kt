package uniffi.matrix_sdk

/**
 * Marks the constructor of an object class that wraps a handle the native side already made.
 */
object UniffiWithHandle
