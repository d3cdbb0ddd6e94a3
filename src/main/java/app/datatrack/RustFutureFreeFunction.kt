/*
 * Maps each companion instance to one action on a native handle. The free instances release a
 * rust-buffer, void or u64 future. The two create instances wrap the handle in a
 * NativeObjectHandle or a RemoteDataStream. The remaining instances do nothing and return Unit.
 */
package app.datatrack

import io.livekit.uniffi.UniffiLib

public class RustFutureFreeFunction : Function1<Any?, Any?> {
  /**
   * Every branch except the fallback casts the argument to Long, so passing a non-Long value to
   * those instances throws ClassCastException.
   */
  public override fun invoke(handle: Any?): Any? =
    when (this) {
      freeRustBufferFirst,
      freeRustBufferSecond -> UniffiLib.ffi_livekit_uniffi_rust_future_free_rust_buffer(handle as Long)
      freeVoidFirst,
      freeVoidSecond,
      freeVoidThird -> UniffiLib.ffi_livekit_uniffi_rust_future_free_void(handle as Long)
      freeU64First,
      freeU64Second -> UniffiLib.ffi_livekit_uniffi_rust_future_free_u64(handle as Long)
      createHandleFirst -> io.livekit.uniffi.NativeObjectHandle(handle as Long)
      createHandleSecond -> io.livekit.uniffi.RemoteDataStream(handle as Long)
      else -> Unit
    }

  public companion object {
    public val freeRustBufferFirst: RustFutureFreeFunction = RustFutureFreeFunction()
    public val freeVoidFirst: RustFutureFreeFunction = RustFutureFreeFunction()
    public val completeFutureUnitFirst: RustFutureFreeFunction = RustFutureFreeFunction()
    public val freeRustBufferSecond: RustFutureFreeFunction = RustFutureFreeFunction()
    public val freeU64First: RustFutureFreeFunction = RustFutureFreeFunction()
    public val createHandleFirst: RustFutureFreeFunction = RustFutureFreeFunction()
    public val freeVoidSecond: RustFutureFreeFunction = RustFutureFreeFunction()
    public val dropUnitFirst: RustFutureFreeFunction = RustFutureFreeFunction()
    public val freeU64Second: RustFutureFreeFunction = RustFutureFreeFunction()
    public val createHandleSecond: RustFutureFreeFunction = RustFutureFreeFunction()
    public val freeVoidThird: RustFutureFreeFunction = RustFutureFreeFunction()
    public val dropUnitSecond: RustFutureFreeFunction = RustFutureFreeFunction()
  }
}
