/*
 * Routes Rust calls to a Kotlin RecoveryStateListener, which is found by a Long handle. register
 * gives Rust a vtable of three callbacks. clone and free copy or drop the handle in
 * FfiConverterTypeRecoveryStateListener.handleMap. onUpdate lifts the status buffer into a
 * RecoveryState and passes it to the listener. An exception thrown by the listener is written into
 * the call status, which Rust reads after the callback returns.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRecoveryStateListener {
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the handle ends this map's hold on the listener for that handle.
            FfiConverterTypeRecoveryStateListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return  FfiConverterTypeRecoveryStateListener.handleMap.clone(handle)
        }
    }
    internal object onUpdate : UniffiCallbackInterfaceRecoveryStateListenerMethod0 {
        override fun callback(
            handle: Long,
            status: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs before the try, so an exception here is not written to
            // uniffiCallStatus.
            val uniffiObj = FfiConverterTypeRecoveryStateListener.handleMap.get(handle)
            val makeCall = { -> uniffiObj.`onUpdate`(
                    FfiConverterTypeRecoveryState.lift(status),
            )
            }
            // onUpdate returns Unit, so nothing is written through uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error
                val message = try {
                    // If building the trace also fails, an empty message is sent instead.
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    /**
     * Kept in a field of this singleton, so the structure stays referenced while Rust may call
     * through it.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRecoveryStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_recoverystatelistener(vtable)
    }
}
