/*
 * Hands native search pagination states to a Kotlin SearchServicePaginationStateListener found by
 * its Long handle in FfiConverterTypeSearchServicePaginationStateListener.handleMap. onUpdate
 * lifts the state with a converter imported from the matrix_sdk_ui package and calls the listener.
 * uniffiFree and uniffiClone remove or duplicate the handle's entry in the map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import uniffi.matrix_sdk_ui.FfiConverterTypeSearchServicePaginationState

// Callback Interface Implementation
internal object uniffiCallbackInterfaceSearchServicePaginationStateListener {

    internal object `onUpdate` : UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0 {
        /**
         * state has the uniffi.matrix_sdk_ui RustBuffer type rather than this package's
         * RustBuffer, which matches the imported FfiConverterTypeSearchServicePaginationState used
         * to lift it.
         */
        override fun callback(
            `uniffiHandle`: Long,
            `state`: uniffi.matrix_sdk_ui.RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSearchServicePaginationStateListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeSearchServicePaginationState.lift(`state`),
                )
            }
            // The Unit result is ignored and the out pointer is not written.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSearchServicePaginationStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSearchServicePaginationStateListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSearchServicePaginationStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchservicepaginationstatelistener(vtable)
    }
}
