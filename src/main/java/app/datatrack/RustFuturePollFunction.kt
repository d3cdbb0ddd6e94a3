/*
 * Polls a native future through UniffiLib, passing the handle, continuation callback and poll data
 * straight through. The companion instance that is invoked selects the rust-buffer, u64 or void
 * poll call.
 */
package app.datatrack

import io.livekit.uniffi.UniffiLib
import io.livekit.uniffi.UniffiRustFutureContinuationCallback

public class RustFuturePollFunction : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  /**
   * Nothing is returned here, so any outcome reaches the caller only through the continuation
   * callback.
   */
  public override fun invoke(handle: Long, continuation: UniffiRustFutureContinuationCallback, pollData: Long) {
    when (this) {
      pollRustBufferFirst,
      pollRustBufferSecond -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_rust_buffer(handle, continuation, pollData)
      pollU64First,
      pollU64Second -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_u64(handle, continuation, pollData)
      else -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_void(handle, continuation, pollData)
    }
  }

  public companion object {
    public val pollRustBufferFirst: RustFuturePollFunction = RustFuturePollFunction()
    public val pollVoidFirst: RustFuturePollFunction = RustFuturePollFunction()
    public val pollRustBufferSecond: RustFuturePollFunction = RustFuturePollFunction()
    public val pollU64First: RustFuturePollFunction = RustFuturePollFunction()
    public val pollVoidSecond: RustFuturePollFunction = RustFuturePollFunction()
    public val pollU64Second: RustFuturePollFunction = RustFuturePollFunction()
    public val pollVoidThird: RustFuturePollFunction = RustFuturePollFunction()
  }
}
