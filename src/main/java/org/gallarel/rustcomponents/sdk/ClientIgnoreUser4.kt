/*
 * Completes the void future after polling reports readiness; with no return value, any error is
 * reported through uniffiCallStatus.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientIgnoreUser4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Unit {
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_void(`handle`,uniffiCallStatus,)
    }
    
}
