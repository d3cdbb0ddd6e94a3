/*
 * Bridges a Kotlin sync-notification listener to native code through a JNA callback table. Rust
 * holds only Long handles, and each callback resolves, duplicates or drops a listener entry in the
 * handle map by that handle. The notification path lifts a notification item and a room id string
 * from Rust buffers, then calls the listener. Any Exception becomes an error status so it never
 * unwinds into native code. register has to pass the table to the library before Rust can call any
 * of these.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

object uniffiCallbackInterfaceSyncNotificationListener {
    internal object onNotification: UniffiCallbackInterfaceSyncNotificationListenerMethod0 {
        override fun callback(`uniffiHandle`: Long,`notification`: RustBuffer.ByValue,`roomId`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeSyncNotificationListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.onNotification(
                        FfiConverterTypeNotificationItem.lift(notification),
                        FfiConverterString.lift(roomId),
                )
                Unit
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // A failure while formatting the stack trace falls back to an empty message
                // instead of escaping.
                val message = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // Report an unexpected error back to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) : Long {
            return FfiConverterTypeSyncNotificationListener.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            FfiConverterTypeSyncNotificationListener.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSyncNotificationListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onNotification,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncnotificationlistener(vtable)
    }
}
