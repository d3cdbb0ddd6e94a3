/*
 * Routes native profile updates to a Kotlin ProfileListener stored in a shared handle map.
 * onUpdate turns the buffer into a user profile and passes it to the listener. Any Exception is
 * reported back through the call status as an unexpected error carrying the stack trace text. The
 * vtable built here is handed to the library by register.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceProfileListener {
    internal object onUpdate : UniffiCallbackInterfaceProfileListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `profile`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Resolved before the try, so a failed lookup or cast escapes instead of setting the
            // status.
            val uniffiObj =
                FfiConverterTypeProfileListener.handleMap.get(
                    uniffiHandle,
                ) as ProfileListener

            try {
                // The buffer is lifted into a user profile before the listener sees it.
                uniffiObj.onUpdate(
                    FfiConverterTypeUserProfile.lift(profile),
                )
            } catch (e: Exception) {
                val stackTrace =
                    try {
                        // An empty string replaces the trace if formatting it throws, so the error
                        // code is still set.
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
            // Removes the listener stored under the handle that native code releases.
            FfiConverterTypeProfileListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(`handle`: Long): Long =
            FfiConverterTypeProfileListener.handleMap.clone(handle)
    }

    /**
     * Order is free, clone, then onUpdate, passed positionally.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceProfileListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_profilelistener(vtable)
    }
}
