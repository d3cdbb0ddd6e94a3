/*
 * Lets native code call a Kotlin SendQueueRoomErrorListener through a table of handle-keyed
 * callbacks. Each callback finds its Kotlin object in
 * FfiConverterTypeSendQueueRoomErrorListener.handleMap. The error callback turns the native room
 * id and error buffers into Kotlin values and runs the listener's onError through
 * uniffiTraitInterfaceCall with the native call status. Free and clone act on that same map, and
 * register hands all three callbacks to the native library as one vtable.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceSendQueueRoomErrorListener {

    internal object `onError` : UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `roomId`: RustBuffer.ByValue,
            `error`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSendQueueRoomErrorListener.handleMap.get(uniffiHandle)
            // Lifting the room id and error inside the lambda means it happens within
            // uniffiTraitInterfaceCall rather than before it.
            val makeCall = { ->
                uniffiObj.`onError`(
                    FfiConverterString.lift(`roomId`),
                    FfiConverterTypeClientError.lift(`error`),
                )
            }
            // onError returns Unit, so there is no result to write and uniffiOutReturn is left
            // untouched.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSendQueueRoomErrorListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSendQueueRoomErrorListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSendQueueRoomErrorListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onError`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueueroomerrorlistener(vtable)
    }
}
