/*
 * Completes the u64 future once polling reports it ready, returning its Long result and writing
 * any error into uniffiCallStatus.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetRoomPreviewFromRoomId4: (Long, UniffiRustCallStatus) -> Long {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Long {
        return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_u64(`handle`,uniffiCallStatus,)
    }
    
}
