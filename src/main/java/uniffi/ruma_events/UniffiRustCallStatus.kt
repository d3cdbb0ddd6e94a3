package uniffi.ruma_events

import com.sun.jna.Structure

/**
 * Filled in by the native side of every call: code is UNIFFI_CALL_SUCCESS, UNIFFI_CALL_ERROR or
 * UNIFFI_CALL_UNEXPECTED_ERROR, and error_buf then holds the lowered error or the panic message.
 * JNA lays the fields out in this order, so it must match the native struct layout.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0

    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS

    fun isError(): Boolean = code == UNIFFI_CALL_ERROR

    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR
}

/**
 * For calls that declare no error type: an error status then has no meaning, so its buffer is
 * freed and an InternalException is returned in its place.
 */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorBuf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(errorBuf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
