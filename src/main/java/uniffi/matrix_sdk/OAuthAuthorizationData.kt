package uniffi.matrix_sdk

/**
 * The data of an OAuth login that has begun, held on the Rust side; Kotlin holds only its handle,
 * and each lowering passes Rust a clone of it.
 */
open class OAuthAuthorizationData {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
    }

    protected val handle: Long

    /**
     * A new handle to the same data, for Rust to take and free.
     */
    fun uniffiCloneHandle(): Long =
        uniffiRustCall { status ->
            UniffiLib.uniffi_matrix_sdk_fn_clone_oauthauthorizationdata(handle, status)
        }
}
