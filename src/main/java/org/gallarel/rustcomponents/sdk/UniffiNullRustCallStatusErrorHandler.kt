package org.gallarel.rustcomponents.sdk

/**
 * For calls that declare no error: a declared-error status can't happen, so it is an internal
 * fault.
 */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
