package uniffi.matrix_sdk

import com.sun.jna.Native

/**
 * Direct JNA mapping of the matrix_sdk functions, which the matrix_sdk_ffi library exports. Each
 * name is looked up as an exported symbol, and every call ends with a UniffiRustCallStatus that
 * the native side fills in and the caller checks.
 */
internal object UniffiLib {
    init {
        Native.register(UniffiLib::class.java, findLibraryName("matrix_sdk"))
    }

    external fun ffi_matrix_sdk_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_matrix_sdk_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus)

    external fun uniffi_matrix_sdk_fn_clone_oauthauthorizationdata(handle: Long, status: UniffiRustCallStatus): Long
}
