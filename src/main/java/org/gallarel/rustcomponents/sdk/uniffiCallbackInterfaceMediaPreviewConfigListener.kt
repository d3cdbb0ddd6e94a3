/*
 * Routes native calls for a media preview config listener to a Kotlin MediaPreviewConfigListener
 * stored in a shared handle map. Native code reaches onChange, uniffiFree and uniffiClone through
 * the vtable that register passes to the library. All three use the same handle map, keyed by the
 * handle native code supplies.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceMediaPreviewConfigListener {
    internal object onChange : UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `mediaPreviewConfig`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup and cast sit outside the try, so only failures while lifting the argument
            // or inside the listener are reported through uniffiCallStatus.
            val uniffiObj =
                FfiConverterTypeMediaPreviewConfigListener.handleMap.get(
                    uniffiHandle,
                ) as MediaPreviewConfigListener

            try {
                // The optional converter is used here, so the listener can receive null instead of
                // a config.
                uniffiObj.onChange(
                    FfiConverterOptionalTypeMediaPreviewConfig.lift(mediaPreviewConfig),
                )
            } catch (e: Exception) {
                val stackTrace =
                    try {
                        // If formatting the trace throws too, an empty string is sent, so the
                        // error code is still set.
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
            // Native code releases a handle through this entry, which removes the listener from
            // the shared map.
            FfiConverterTypeMediaPreviewConfigListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(`handle`: Long): Long = FfiConverterTypeMediaPreviewConfigListener.handleMap.clone(handle)
    }

    /**
     * Arguments are positional: free, clone, then the single listener method.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceMediaPreviewConfigListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onChange,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_mediapreviewconfiglistener(vtable)
    }
}
