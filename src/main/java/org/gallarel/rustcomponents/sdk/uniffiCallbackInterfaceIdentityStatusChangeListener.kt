/*
 * Dispatches native identity-status notifications to a Kotlin IdentityStatusChangeListener looked
 * up by its Long handle in FfiConverterTypeIdentityStatusChangeListener.handleMap. The call object
 * lifts a whole sequence of identity status changes from one RustBuffer and passes the resulting
 * list in a single call. The free and clone objects remove or duplicate handle-map entries.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceIdentityStatusChangeListener {

    internal object `call` : UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `identityStatusChange`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeIdentityStatusChangeListener.handleMap.get(uniffiHandle)
            // One buffer carries the whole sequence, so a batch of changes reaches the listener as
            // one list rather than one call per change.
            val makeCall = { ->
                uniffiObj.`call`(
                    FfiConverterSequenceTypeIdentityStatusChange.lift(`identityStatusChange`),
                )
            }
            // The Unit result is discarded and uniffiOutReturn is not used.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeIdentityStatusChangeListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeIdentityStatusChangeListener.handleMap.clone(handle)
        }
    }

    /**
     * The vtable holds only free, clone and call, matching a listener with one method.
     */
    internal var vtable = UniffiVTableCallbackInterfaceIdentityStatusChangeListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `call`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_identitystatuschangelistener(vtable)
    }
}
