/*
 * Routes Rust calls to a Kotlin RoomAccountDataListener, which is found by a Long handle. register
 * gives Rust a vtable of free, clone and onChange. The free and clone callbacks only change
 * FfiConverterTypeRoomAccountDataListener.handleMap. onChange decodes two buffers, an account-data
 * event and a room id string, before it calls the listener. Rust sees a listener failure as code 2
 * with the stack trace in error_buf.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomAccountDataListener {
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Drops this handle's entry, so later lookups with it no longer reach the listener
            // through this map.
            FfiConverterTypeRoomAccountDataListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns a new handle for the same listener, so Rust can hold two references and free
            // each one on its own.
            return  FfiConverterTypeRoomAccountDataListener.handleMap.clone(handle)
        }
    }
    internal object onChange : UniffiCallbackInterfaceRoomAccountDataListenerMethod0 {
        override fun callback(
            handle: Long,
            event: RustBuffer.ByValue,
            roomId: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // A failure in this lookup happens outside the try and is not reported through
            // uniffiCallStatus.
            val uniffiObj = FfiConverterTypeRoomAccountDataListener.handleMap.get(handle)
            // Both arguments are lifted inside the lambda, so a decoding failure is caught and
            // reported like a listener exception.
            val makeCall = { -> uniffiObj.`onChange`(
                    FfiConverterTypeRoomAccountDataEvent.lift(event),
                    FfiConverterString.lift(roomId),
            )
            }
            // The listener returns nothing, so the out-pointer is left untouched.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error
                val message = try {
                    // An empty message is the fallback when the trace cannot be produced.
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
     * The callback order here is free, clone, then the method.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomAccountDataListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onChange,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomaccountdatalistener(vtable)
    }
}
