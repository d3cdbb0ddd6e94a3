/*
 * Lets native code call a Kotlin SendQueueListener through a table of handle-keyed callbacks. Each
 * callback finds its Kotlin object in FfiConverterTypeSendQueueListener.handleMap. The update
 * callback turns the native room id and error buffers into Kotlin values and runs the listener's
 * onUpdate through uniffiTraitInterfaceCall with the native call status. Free and clone act on
 * that same map, and register hands all three callbacks to the native library as one vtable.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceSendQueueListener {

    internal object `onUpdate` : UniffiCallbackInterfaceSendQueueListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `roomId`: RustBuffer.ByValue,
            `error`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSendQueueListener.handleMap.get(uniffiHandle)
            // The lifts sit inside this lambda, so they run within uniffiTraitInterfaceCall rather
            // than before it.
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterString.lift(`roomId`),
                    FfiConverterTypeClientError.lift(`error`),
                )
            }
            // onUpdate returns Unit, so nothing is written back and uniffiOutReturn goes unused.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSendQueueListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSendQueueListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSendQueueListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueuelistener(vtable)
    }
}
