/*
 * Completes a native future through UniffiLib, and which companion instance is invoked selects the
 * call. The two U64 instances return the u64 completion result. The three void instances call the
 * void completion and return Unit.
 */
package app.datatrack

import io.livekit.uniffi.UniffiLib
import io.livekit.uniffi.UniffiRustCallStatus

public class RustFutureCompleteFunction : Function2<Long, UniffiRustCallStatus, Any?> {
  public override fun invoke(handle: Long, callStatus: UniffiRustCallStatus): Any? =
    when (this) {
      completeU64First,
      completeU64Second -> UniffiLib.ffi_livekit_uniffi_rust_future_complete_u64(handle, callStatus)
      else -> {
        UniffiLib.ffi_livekit_uniffi_rust_future_complete_void(handle, callStatus)
        Unit
      }
    }

  public companion object {
    public val completeVoidFirst: RustFutureCompleteFunction = RustFutureCompleteFunction()
    public val completeU64First: RustFutureCompleteFunction = RustFutureCompleteFunction()
    public val completeVoidSecond: RustFutureCompleteFunction = RustFutureCompleteFunction()
    public val completeU64Second: RustFutureCompleteFunction = RustFutureCompleteFunction()
    public val completeVoidThird: RustFutureCompleteFunction = RustFutureCompleteFunction()
  }
}
