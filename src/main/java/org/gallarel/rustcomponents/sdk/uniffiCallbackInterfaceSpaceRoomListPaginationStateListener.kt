/*
 * Passes pagination state changes from Rust to a Kotlin SpaceRoomListPaginationStateListener.
 * register installs a vtable of free, clone and onUpdate callbacks in the native library; each one
 * finds the listener or its entry in the handleMap of
 * FfiConverterTypeSpaceRoomListPaginationStateListener by handle. The incoming buffer and its
 * converter come from the uniffi.matrix_sdk_ui package, while the error text is lowered with this
 * package's FfiConverterString.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import errors.ThrowableText
import uniffi.matrix_sdk_ui.FfiConverterTypeSpaceRoomListPaginationState

public object uniffiCallbackInterfaceSpaceRoomListPaginationStateListener {
    /**
     * The three arguments must keep this order to line up with the vtable struct's slots.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistpaginationstatelistener(vtable)
    }

    internal object onUpdate : UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0 {
        override fun callback(
            `handle`: Long,
            `paginationState`: uniffi.matrix_sdk_ui.RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This lookup sits outside the try, so an exception from it is not caught by the
            // handler below.
            val uniffiObj = FfiConverterTypeSpaceRoomListPaginationStateListener.handleMap.get(`handle`)
            val makeCall = { ->
                uniffiObj.onUpdate(
                    FfiConverterTypeSpaceRoomListPaginationState.lift(`paginationState`),
                )
            }
            // The listener's result is Unit and is discarded; uniffiOutReturn is left untouched.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Reports the failure back to Rust as an unexpected error (code 2).
                val message = try {
                    // Any Throwable from building the message yields an empty string, so the
                    // status is still set.
                    ThrowableText.describe(e)
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                // The message is lowered into a buffer so Rust can read the error text.
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSpaceRoomListPaginationStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Rust receives the handle that handleMap.clone returns.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeSpaceRoomListPaginationStateListener.handleMap.clone(handle)
    }
}
