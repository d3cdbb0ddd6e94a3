/*
 * Forwards native room-list changes to a Kotlin RoomListEntriesListener held under a Long handle
 * in FfiConverterTypeRoomListEntriesListener.handleMap. onUpdate lifts a sequence of
 * RoomListEntriesUpdate values from one buffer and calls the listener once with the whole list.
 * uniffiFree and uniffiClone remove or duplicate the handle's map entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceRoomListEntriesListener {

    internal object `onUpdate` : UniffiCallbackInterfaceRoomListEntriesListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `roomEntriesUpdate`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeRoomListEntriesListener.handleMap.get(uniffiHandle)
            // All updates in the buffer arrive as one list, so the listener must apply them in
            // list order to keep its view consistent.
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterSequenceTypeRoomListEntriesUpdate.lift(`roomEntriesUpdate`),
                )
            }
            // The Unit result is dropped and uniffiOutReturn is never written.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomListEntriesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRoomListEntriesListener.handleMap.clone(handle)
        }
    }

    /**
     * The positional order is free, clone, then onUpdate.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomListEntriesListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistentrieslistener(vtable)
    }
}
