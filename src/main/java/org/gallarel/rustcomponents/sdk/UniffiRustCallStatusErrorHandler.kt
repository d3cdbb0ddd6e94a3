package org.gallarel.rustcomponents.sdk

/**
 * Turns the error buffer of a failed call into the declared exception E.
 */
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
