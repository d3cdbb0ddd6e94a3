package errors

/**
 * A failure of a foreign call that has no declared error type: a panic, an unknown status, or a
 * call on an object without a native handle. code is 0 for all of these.
 */
class UniffiException(message: String, val code: Int) : RuntimeException(message)
