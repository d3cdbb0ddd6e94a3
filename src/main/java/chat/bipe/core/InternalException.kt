package chat.bipe.core

/**
 * Indicates an internal exception was raised during a UniFFI call.
 */
class InternalException(message: String): Exception(message)
