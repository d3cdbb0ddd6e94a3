/*
 * Delivers room directory search updates from Rust to a Kotlin listener that is found by a Long
 * handle. register installs a vtable. In it, free and clone manage handles in
 * FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap, and onUpdate forwards a batch of
 * entry updates. The batch comes as one buffer, which is lifted into a list of
 * RoomDirectorySearchEntryUpdate values before the listener runs. An exception from lifting or
 * from the listener sets an error status instead of returning normally.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomDirectorySearchEntriesListener {
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal, this handle no longer finds the listener in the map.
            FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // The returned handle is a separate key for the same listener and must be freed on its
            // own.
            return  FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.clone(handle)
        }
    }
    internal object onUpdate : UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 {
        override fun callback(
            handle: Long,
            roomEntriesUpdate: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This runs before the try, so an exception from the lookup is not turned into a call
            // status.
            val uniffiObj = FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.get(handle)
            val makeCall = { -> uniffiObj.`onUpdate`(
                    FfiConverterSequenceTypeRoomDirectorySearchEntryUpdate.lift(roomEntriesUpdate),
            )
            }
            // The listener's Unit result is discarded, and nothing is written through
            // uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error
                val message = try {
                    // If producing the trace throws too, an empty string is sent instead.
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
     * Stored in this singleton's field, so Rust keeps a structure that stays referenced.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomdirectorysearchentrieslistener(vtable)
    }
}
