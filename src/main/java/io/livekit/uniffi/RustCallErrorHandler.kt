package io.livekit.uniffi

/**
 * Turns the error buffer of a failed call into the exception to throw.
 */
interface RustCallErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
