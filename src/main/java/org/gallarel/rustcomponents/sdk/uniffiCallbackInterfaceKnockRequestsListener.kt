/*
 * Lets native code report knock requests to a Kotlin KnockRequestsListener identified by its Long
 * handle in FfiConverterTypeKnockRequestsListener.handleMap. The call object lifts the
 * joinRequests buffer as a sequence of KnockRequest values and passes the list, and the listener's
 * Unit result is dropped. The free and clone objects maintain the handle map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceKnockRequestsListener {

    internal object `call` : UniffiCallbackInterfaceKnockRequestsListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `joinRequests`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeKnockRequestsListener.handleMap.get(uniffiHandle)
            // The whole request list arrives in one buffer and is decoded only when the lambda
            // runs.
            val makeCall = { ->
                uniffiObj.`call`(
                    FfiConverterSequenceTypeKnockRequest.lift(`joinRequests`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // These objects keep no state of their own; the handle map is the only store they
            // touch.
            FfiConverterTypeKnockRequestsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeKnockRequestsListener.handleMap.clone(handle)
        }
    }

    /**
     * The positional order is free, clone, then call.
     */
    internal var vtable = UniffiVTableCallbackInterfaceKnockRequestsListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `call`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_knockrequestslistener(vtable)
    }
}
