/*
 * Lets Rust deliver space room list changes to a Kotlin SpaceRoomListEntriesListener. The vtable
 * passed to the native library by register holds the free, clone and onUpdate callbacks, and all
 * three look up the same handleMap by the Long handle Rust supplies. onUpdate lifts the rooms
 * buffer into a sequence of SpaceListUpdate values before calling the listener, and reports
 * failures through the call status.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import errors.ThrowableText

public object uniffiCallbackInterfaceSpaceRoomListEntriesListener {
    /**
     * Argument order matches the vtable's slot order: free, clone, then the single listener
     * method.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSpaceRoomListEntriesListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistentrieslistener(vtable)
    }

    internal object onUpdate : UniffiCallbackInterfaceSpaceRoomListEntriesListenerMethod0 {
        override fun callback(
            `handle`: Long,
            `rooms`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The listener is resolved before the try, so a failed lookup is not reported through
            // the call status.
            val uniffiObj = FfiConverterTypeSpaceRoomListEntriesListener.handleMap.get(`handle`)
            val makeCall = { ->
                uniffiObj.onUpdate(
                    FfiConverterSequenceTypeSpaceListUpdate.lift(`rooms`),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                // Only Exception is caught; an Error thrown by the listener is not turned into a
                // call status.
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Reports the failure back to Rust as an unexpected error (code 2).
                val message = try {
                    ThrowableText.describe(e)
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // This drops the handleMap entry for this handle.
            FfiConverterTypeSpaceRoomListEntriesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeSpaceRoomListEntriesListener.handleMap.clone(handle)
    }
}
