/*
 * Wraps the native future-complete call that returns a RustBuffer, in the shape pollRustFuture's
 * complete parameter takes.
 */
package io.livekit.uniffi

object RustFutureCompleter : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(longValue: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_livekit_uniffi_rust_future_complete_rust_buffer(longValue, status)
}
