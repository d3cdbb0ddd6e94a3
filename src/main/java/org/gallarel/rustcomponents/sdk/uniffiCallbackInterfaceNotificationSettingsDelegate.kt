/*
 * Routes native calls for a notification settings delegate to a Kotlin
 * NotificationSettingsDelegate stored in a shared handle map. The vtable built here carries free,
 * clone and settingsDidChange, and register hands it to the library. A handle resolves through the
 * same map in every callback until uniffiFree removes its entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceNotificationSettingsDelegate {
    internal object settingsDidChange : UniffiCallbackInterfaceNotificationSettingsDelegateMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Resolved before the try, so a failed lookup or cast is not turned into an error
            // status.
            val uniffiObj =
                FfiConverterTypeNotificationSettingsDelegate.handleMap.get(
                    uniffiHandle,
                ) as NotificationSettingsDelegate

            try {
                // Takes no arguments, so nothing is lifted from native memory before the call.
                uniffiObj.settingsDidChange()
            } catch (e: Exception) {
                val stackTrace =
                    try {
                        // Falls back to an empty string if building the trace itself throws, so
                        // the error code is still reported.
                        e.stackTraceToString()
                    } catch (e1: Throwable) {
                        ""
                    }
                // Only Exception is caught; other Throwables raised by the delegate are not
                // written into the status.
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf =
                    FfiConverterString.lower(stackTrace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            // Removes the delegate from the shared map for the handle native code releases.
            FfiConverterTypeNotificationSettingsDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(`handle`: Long): Long =
            FfiConverterTypeNotificationSettingsDelegate.handleMap.clone(handle)
    }

    /**
     * Order is free, clone, then the delegate's only method, passed positionally.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceNotificationSettingsDelegate.UniffiByValue(
            uniffiFree,
            uniffiClone,
            settingsDidChange,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_notificationsettingsdelegate(vtable)
    }
}
