/*
 * Routes native pagination status updates to a Kotlin PaginationStatusListener stored in a shared
 * handle map. onUpdate lifts the status with a converter and RustBuffer type from the
 * uniffi.matrix_sdk package rather than this package's own. The vtable carries free, clone and
 * onUpdate, and register hands it to the library. Every callback resolves handles through the same
 * map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import uniffi.matrix_sdk.FfiConverterTypePaginationStatus

internal object uniffiCallbackInterfacePaginationStatusListener {
    internal object onUpdate : UniffiCallbackInterfacePaginationStatusListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `status`: uniffi.matrix_sdk.RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Done outside the try, so only errors from lifting the status or from the listener
            // become an error status.
            val uniffiObj =
                FfiConverterTypePaginationStatusListener.handleMap.get(
                    uniffiHandle,
                ) as PaginationStatusListener

            try {
                // The buffer is a uniffi.matrix_sdk RustBuffer, so it is lifted with that
                // package's converter.
                uniffiObj.onUpdate(
                    FfiConverterTypePaginationStatus.lift(status),
                )
            } catch (e: Exception) {
                val stackTrace =
                    try {
                        // If the trace cannot be built, an empty string is sent so the error code
                        // is still set.
                        e.stackTraceToString()
                    } catch (e1: Throwable) {
                        ""
                    }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf =
                    FfiConverterString.lower(stackTrace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            // Drops the listener entry for the handle that native code releases.
            FfiConverterTypePaginationStatusListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Returns the handle produced by handleMap.clone for the given handle.
         */
        override fun callback(`handle`: Long): Long =
            FfiConverterTypePaginationStatusListener.handleMap.clone(handle)
    }

    /**
     * Arguments are positional: free, clone, then onUpdate.
     */
    internal var vtable =
        UniffiVTableCallbackInterfacePaginationStatusListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_paginationstatuslistener(vtable)
    }
}
