/*
 * Delivers native room-list service states to a Kotlin RoomListServiceStateListener found by its
 * Long handle in FfiConverterTypeRoomListServiceStateListener.handleMap. onUpdate lifts one
 * RoomListServiceState from the buffer and calls the listener. uniffiFree and uniffiClone remove
 * or duplicate the handle's map entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceRoomListServiceStateListener {

    internal object `onUpdate` : UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `state`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup happens before makeCall exists, so it runs outside the lambda passed to
            // uniffiTraitInterfaceCall.
            val uniffiObj = FfiConverterTypeRoomListServiceStateListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeRoomListServiceState.lift(`state`),
                )
            }
            // The Unit result is discarded and uniffiOutReturn stays unwritten.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomListServiceStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRoomListServiceStateListener.handleMap.clone(handle)
        }
    }

    /**
     * The positional order is free, clone, then onUpdate.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomListServiceStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicestatelistener(vtable)
    }
}
