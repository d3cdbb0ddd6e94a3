/*
 * Forwards native updates of ignored user ids to a Kotlin IgnoredUsersListener held under a Long
 * handle in FfiConverterTypeIgnoredUsersListener.handleMap. The call object decodes its buffer as
 * a sequence of strings and hands over the list. uniffiFree and uniffiClone remove or duplicate
 * the handle's entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceIgnoredUsersListener {

    internal object `call` : UniffiCallbackInterfaceIgnoredUsersListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `ignoredUserIds`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeIgnoredUsersListener.handleMap.get(uniffiHandle)
            // FfiConverterSequenceString lifts the full list of ids inside the lambda, so decoding
            // runs only when uniffiTraitInterfaceCall invokes it.
            val makeCall = { ->
                uniffiObj.`call`(
                    FfiConverterSequenceString.lift(`ignoredUserIds`),
                )
            }
            // There is no result: the Unit value is dropped and uniffiOutReturn is never written.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeIgnoredUsersListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeIgnoredUsersListener.handleMap.clone(handle)
        }
    }

    /**
     * The positional order is free, clone, then call.
     */
    internal var vtable = UniffiVTableCallbackInterfaceIgnoredUsersListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `call`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_ignoreduserslistener(vtable)
    }
}
