package uniffi.ruma_events

/**
 * Written by the native side, together with the lowered value of the declared error.
 */
const val UNIFFI_CALL_ERROR: Byte = 1

const val UNIFFI_CALL_SUCCESS: Byte = 0

/**
 * Written for a panic, with its message, if any, as a string in the error buffer.
 */
const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

/**
 * The ruma_events functions live in the matrix_sdk_ffi library. The system property
 * uniffi.component.<componentName>.libraryOverride names another library instead.
 */
@Synchronized
internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "matrix_sdk_ffi"
}

/**
 * Turns a filled-in status into an exception, or returns when the call succeeded: a declared
 * error is lifted through the handler, a panic becomes an InternalException with its message, and
 * any other code an InternalException that names it.
 */
internal fun <E : Exception> uniffiCheckCallStatus(
    handler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    if (status.isSuccess()) {
        return
    }
    if (status.isError()) {
        throw handler.lift(status.error_buf)
    }
    if (!status.isPanic()) {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
    if (status.error_buf.len > 0) {
        throw InternalException(FfiConverterString.lift(status.error_buf))
    }
    throw InternalException("Rust panic")
}

/**
 * Runs one native call with a fresh status, and checks the status before the value is returned.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    return returnValue
}
