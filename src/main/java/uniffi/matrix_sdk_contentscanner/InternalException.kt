package uniffi.matrix_sdk_contentscanner

/**
 * Indicates an internal exception was raised during a UniFFI call.
 */
class InternalException(message: String) : kotlin.Exception(message)
