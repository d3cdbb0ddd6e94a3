package io.livekit.uniffi

import app.datatrack.IFfiClient
import com.sun.jna.Pointer

/**
 * Entry points that native code calls on the client of a RemoteDataTrackManager (an IFfiClient,
 * which the manager registers in FfiClientConverter's handle map when it is built).
 */
internal object uniffiCallbackInterfaceRemoteDataTrackManagerDelegate {
    private fun client(handle: Long) = FfiClientConverter.handleMap.get(handle) as IFfiClient

    internal object onSignalRequest : UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0 {
        override fun callback(uniffiHandle: Long, request: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) =
            uniffiCallForNative(uniffiCallStatus) { client(uniffiHandle).onSignalRequest(FfiConverterTypeSignalRequest.lift(request)) }
    }

    internal object onTrackPublished : UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1 {
        override fun callback(uniffiHandle: Long, track: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) =
            uniffiCallForNative(uniffiCallStatus) { client(uniffiHandle).onTrackPublished(RemoteDataTrack(track)) }
    }

    internal object onTrackUnpublished : UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2 {
        override fun callback(uniffiHandle: Long, sid: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) =
            uniffiCallForNative(uniffiCallStatus) { client(uniffiHandle).onTrackUnpublished(FfiConverterString.lift(sid)) }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiClientConverter.handleMap.clone(handle)
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiClientConverter.handleMap.free(handle)
        }
    }
}

/**
 * Runs a callback's call for native code: an exception goes back through the call status as an
 * unexpected error (code 2) with its stack trace as UTF-8 text, and is not thrown into native code.
 */
internal inline fun uniffiCallForNative(status: UniffiRustCallStatus, call: () -> Unit) {
    try {
        call()
    } catch (e: Exception) {
        val text = try {
            e.stackTraceToString()
        } catch (ignored: Throwable) {
            ""
        }.toByteArray()
        status.code = 2
        status.error_buf = RustBuffer.alloc(text.size.toLong()).also { it.asByteBuffer()!!.put(text) }
    }
}

/** Writes a buffer that native code takes as a callback's return value where it points. */
internal fun Pointer.setRustBuffer(buffer: RustBuffer.ByValue) {
    setLong(0, buffer.capacity)
    setLong(8, buffer.len)
    setPointer(16, buffer.data)
}
