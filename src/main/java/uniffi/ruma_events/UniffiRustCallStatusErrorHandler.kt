/*
 * Turns a declared error's buffer into the exception that the call throws.
 */
package uniffi.ruma_events

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(errorBuf: RustBuffer.ByValue): E
}
