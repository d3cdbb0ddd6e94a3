/*
 * Passes native live-location updates to a Kotlin LiveLocationsListener found by its Long handle
 * in FfiConverterTypeLiveLocationsListener.handleMap. onUpdate lifts a sequence of
 * LiveLocationShare values from one buffer and calls the listener once with the list. uniffiFree
 * and uniffiClone remove or duplicate the handle's map entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceLiveLocationsListener {

    internal object `onUpdate` : UniffiCallbackInterfaceLiveLocationsListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `liveLocations`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeLiveLocationsListener.handleMap.get(uniffiHandle)
            // All shares in one update are decoded together inside the lambda, so they reach the
            // listener as a single list.
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterSequenceTypeLiveLocationShare.lift(`liveLocations`),
                )
            }
            // The listener returns Unit, so uniffiOutReturn stays unwritten.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeLiveLocationsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // The Long produced by handleMap.clone goes back to the native caller unchanged.
            return FfiConverterTypeLiveLocationsListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceLiveLocationsListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_livelocationslistener(vtable)
    }
}
