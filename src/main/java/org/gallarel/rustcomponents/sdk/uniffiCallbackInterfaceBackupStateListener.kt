/*
 * Bridges native calls to a Kotlin listener: native code holds only a handle, each entry resolves
 * it through the shared handleMap, and the vtable bundles the free, clone and onUpdate objects;
 * register must run before native code can call through it.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceBackupStateListener {

    internal object `onUpdate` : UniffiCallbackInterfaceBackupStateListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `status`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Looks up the Kotlin object for the handle; the buffer is lifted into a BackupState
            // only inside makeCall.
            val uniffiObj = FfiConverterTypeBackupStateListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeBackupState.lift(`status`),
                )
            }
            // onUpdate returns Unit, so no value is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removes the handle's entry when the native side releases its reference.
            FfiConverterTypeBackupStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeBackupStateListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceBackupStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupstatelistener(vtable)
    }
}
