package uniffi.matrix_sdk_base

import com.sun.jna.Native

/**
 * Direct JNA mapping of this package's buffer functions in the matrix_sdk_ffi library, bound
 * when the object is first used.
 */
internal object UniffiLib {
    init {
        Native.register(UniffiLib::class.java, findLibraryName("matrix_sdk_ffi"))
    }

    external fun ffi_matrix_sdk_base_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_matrix_sdk_base_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
}
