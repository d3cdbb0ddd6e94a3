/*
 * Connects native code to a Kotlin ClientSessionDelegate found by its Long handle in
 * FfiConverterTypeClientSessionDelegate.handleMap. retrieveSessionFromKeychain passes a user id in
 * and writes the Session it gets back into the caller's out buffer. saveSessionInKeychain hands a
 * decoded Session to the delegate and returns nothing. uniffiFree and uniffiClone remove or
 * duplicate entries in the handle map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceClientSessionDelegate {

    internal object `retrieveSessionFromKeychain` : UniffiCallbackInterfaceClientSessionDelegateMethod0 {
        /**
         * Here uniffiOutReturn is a RustBuffer rather than a Pointer, because the result goes back
         * as a lowered Session buffer.
         */
        override fun callback(
            `uniffiHandle`: Long,
            `userId`: RustBuffer.ByValue,
            `uniffiOutReturn`: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeClientSessionDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`retrieveSessionFromKeychain`(
                    FfiConverterString.lift(`userId`),
                )
            }
            // writeReturn needs the Session that makeCall returns as its input. It lowers that
            // Session with FfiConverterTypeSession and stores it into the out buffer with
            // setValue.
            val writeReturn = { value: Session -> uniffiOutReturn.setValue(FfiConverterTypeSession.lower(value)) }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object `saveSessionInKeychain` : UniffiCallbackInterfaceClientSessionDelegateMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `session`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeClientSessionDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`saveSessionInKeychain`(
                    FfiConverterTypeSession.lift(`session`),
                )
            }
            // saveSessionInKeychain returns Unit, so its out pointer is never written.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeClientSessionDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeClientSessionDelegate.handleMap.clone(handle)
        }
    }

    /**
     * The slot order mirrors Method0 then Method1: retrieve comes first and save second, after the
     * free and clone handlers.
     */
    internal var vtable = UniffiVTableCallbackInterfaceClientSessionDelegate.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `retrieveSessionFromKeychain`,
        `saveSessionInKeychain`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientsessiondelegate(vtable)
    }
}
