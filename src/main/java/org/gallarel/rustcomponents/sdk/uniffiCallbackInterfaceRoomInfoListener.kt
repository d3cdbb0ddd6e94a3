/*
 * Passes room info updates from Rust to a Kotlin RoomInfoListener, which is found by a Long
 * handle. register gives Rust a vtable. In it, free and clone edit
 * FfiConverterTypeRoomInfoListener.handleMap, and the method slot calls the listener's call with a
 * lifted RoomInfo. Exceptions from lifting or from the listener come back to Rust as code 2 with a
 * stack trace.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomInfoListener {
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomInfoListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Rust receives a second handle for the same listener. Each handle needs its own free.
            return  FfiConverterTypeRoomInfoListener.handleMap.clone(handle)
        }
    }
    internal object call : UniffiCallbackInterfaceRoomInfoListenerMethod0 {
        override fun callback(
            handle: Long,
            roomInfo: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This lookup is outside the try, so an exception from it skips the error status.
            val uniffiObj = FfiConverterTypeRoomInfoListener.handleMap.get(handle)
            val makeCall = { -> uniffiObj.`call`(
                    FfiConverterTypeRoomInfo.lift(roomInfo),
            )
            }
            // call returns Unit, so there is no return value to write.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error
                val message = try {
                    // If the trace cannot be built, an empty message goes to Rust.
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
     * The vtable lives in a field of this singleton, so it stays referenced for callbacks from
     * Rust.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomInfoListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        call,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roominfolistener(vtable)
    }
}
