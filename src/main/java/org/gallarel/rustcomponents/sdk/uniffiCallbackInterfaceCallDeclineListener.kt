/*
 * Bridges native calls to a Kotlin CallDeclineListener stored under a Long handle in
 * FfiConverterTypeCallDeclineListener.handleMap. The call object decodes the decliner's user id
 * from a RustBuffer into a String and passes it to the listener. uniffiFree drops the handle's map
 * entry and uniffiClone asks the map for another handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceCallDeclineListener {

    internal object `call` : UniffiCallbackInterfaceCallDeclineListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `declinerUserId`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeCallDeclineListener.handleMap.get(uniffiHandle)
            // declinerUserId is decoded inside the lambda, so decoding runs only when
            // uniffiTraitInterfaceCall invokes makeCall.
            val makeCall = { ->
                uniffiObj.`call`(
                    FfiConverterString.lift(`declinerUserId`),
                )
            }
            // The listener returns Unit, so the out pointer is left untouched.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeCallDeclineListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeCallDeclineListener.handleMap.clone(handle)
        }
    }

    /**
     * This value is built when the object is first initialized, and register passes it to the
     * native library.
     */
    internal var vtable = UniffiVTableCallbackInterfaceCallDeclineListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `call`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_calldeclinelistener(vtable)
    }
}
