package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * Filled in by the native side of every call: code 0 is success, 1 a declared error lowered into
 * error_buf, 2 a panic whose message, if any, is in error_buf. JNA lays the fields out in this
 * order, so it must match the native struct layout.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0

    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    fun isSuccess(): Boolean = code == 0.toByte()

    fun isError(): Boolean = code == 1.toByte()

    fun isPanic(): Boolean = code == 2.toByte()

    companion object {
        /**
         * A status to hand back to the native side, such as the outcome of a callback.
         */
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue {
            val status = UniffiRustCallStatus.ByValue()
            status.code = code
            status.error_buf = errorBuf
            return status
        }
    }
}
