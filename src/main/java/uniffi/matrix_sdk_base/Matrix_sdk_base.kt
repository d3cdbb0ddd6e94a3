package uniffi.matrix_sdk_base

/**
 * The native library's name; the system property uniffi.component.<name>.libraryOverride
 * replaces it.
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
 * One native call with a fresh status; none of this package's calls declares an error, so any
 * failure is an InternalException.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    if (status.isSuccess()) {
        return returnValue
    } else if (status.isError()) {
        RustBuffer.free(status.error_buf)
        throw InternalException("Unexpected CALL_ERROR")
    } else if (status.isPanic() && status.error_buf.len > 0) {
        throw InternalException(FfiConverterString.lift(status.error_buf))
    } else if (status.isPanic()) {
        throw InternalException("Rust panic")
    } else {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}
