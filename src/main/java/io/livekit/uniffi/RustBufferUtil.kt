/*
 * Allocates and frees native RustBuffers through UniffiLib, checking each call's status with the
 * generic CallErrorHandler.
 */
package io.livekit.uniffi

import io.livekit.uniffi.UniffiCallHelpers.checkCallStatus

public object RustBufferUtil {
    fun free(buf: RustBuffer.ByValue) {
        val status = UniffiRustCallStatus()
        UniffiLib.INSTANCE.ffi_livekit_uniffi_rustbuffer_free(buf, status)
        checkCallStatus(CallErrorHandler, status)
    }

    fun alloc(size: ULong): RustBuffer.ByValue {
        val status = UniffiRustCallStatus()
        // size.toLong() wraps sizes above Long.MAX_VALUE to negative numbers.
        val buffer = UniffiLib.INSTANCE.ffi_livekit_uniffi_rustbuffer_alloc(size.toLong(), status)
        checkCallStatus(CallErrorHandler, status)
        // A null data pointer is rejected even when the status reports success, and the message
        // names the requested size.
        if (buffer.data == null) {
            throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
        }
        return buffer
    }
}
