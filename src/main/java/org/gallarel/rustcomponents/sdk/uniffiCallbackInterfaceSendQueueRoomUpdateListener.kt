/*
 * Connects a Kotlin SendQueueRoomUpdateListener to Rust through a vtable of three callbacks.
 * register hands that vtable to the native library so Rust can call these entry points. Each
 * callback gets a Long handle and resolves it through the handleMap shared with
 * FfiConverterTypeSendQueueRoomUpdateListener: clone and free manage handle entries, while
 * onUpdate lifts the room ID and the update from their buffers and forwards them to the listener.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import errors.ThrowableText

public object uniffiCallbackInterfaceSendQueueRoomUpdateListener {
    /**
     * The positional order free, clone, onUpdate fills the by-value struct's slots, so reordering
     * these arguments would bind Rust's slots to the wrong callbacks.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSendQueueRoomUpdateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueueroomupdatelistener(vtable)
    }

    internal object onUpdate : UniffiCallbackInterfaceSendQueueRoomUpdateListenerMethod0 {
        override fun callback(
            `handle`: Long,
            `roomId`: RustBuffer.ByValue,
            `update`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs outside the try block, so any exception it throws is not turned into
            // a call status.
            val uniffiObj = FfiConverterTypeSendQueueRoomUpdateListener.handleMap.get(`handle`)
            val makeCall = { ->
                uniffiObj.onUpdate(
                    FfiConverterString.lift(`roomId`),
                    FfiConverterTypeRoomSendQueueUpdate.lift(`update`),
                )
            }
            // The listener returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Reports the failure back to Rust as an unexpected error (code 2).
                val message = try {
                    // If describing the exception itself throws, the catch below falls back to an
                    // empty message so the status is still set.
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
            // After removal, later lookups of this handle no longer find the listener.
            FfiConverterTypeSendQueueRoomUpdateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeSendQueueRoomUpdateListener.handleMap.clone(handle)
    }
}
