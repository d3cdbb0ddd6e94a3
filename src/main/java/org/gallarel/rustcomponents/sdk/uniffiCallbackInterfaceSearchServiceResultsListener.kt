/*
 * Forwards native search-result changes to a Kotlin SearchServiceResultsListener held under a Long
 * handle in FfiConverterTypeSearchServiceResultsListener.handleMap. onUpdate lifts a sequence of
 * RoomListEntriesUpdate values and calls the listener once with the list. uniffiFree and
 * uniffiClone remove or duplicate the handle's map entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceSearchServiceResultsListener {

    internal object `onUpdate` : UniffiCallbackInterfaceSearchServiceResultsListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `updates`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSearchServiceResultsListener.handleMap.get(uniffiHandle)
            // Search updates are decoded with FfiConverterSequenceTypeRoomListEntriesUpdate, the
            // same converter the room-list entries callback uses, so both listeners receive lists
            // of the same update type.
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterSequenceTypeRoomListEntriesUpdate.lift(`updates`),
                )
            }
            // The Unit result is dropped and uniffiOutReturn is never written.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSearchServiceResultsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSearchServiceResultsListener.handleMap.clone(handle)
        }
    }

    /**
     * The positional order is free, clone, then onUpdate.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSearchServiceResultsListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchserviceresultslistener(vtable)
    }
}
