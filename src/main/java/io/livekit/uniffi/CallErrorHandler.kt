/*
 * Turns any call error into a generic UniffiException, freeing the error buffer unread.
 */
package io.livekit.uniffi

import errors.UniffiException

object CallErrorHandler : RustCallErrorHandler<UniffiException> {
    override fun lift(error_buf: RustBuffer.ByValue): UniffiException {
        RustBufferUtil.free(error_buf)
        return UniffiException("Unexpected CALL_ERROR", 0)
    }
}
