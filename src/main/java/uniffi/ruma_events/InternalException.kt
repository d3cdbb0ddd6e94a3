package uniffi.ruma_events

/**
 * Indicates an internal exception was raised during a UniFFI call.
 */
class InternalException(message: String): Exception(message)
