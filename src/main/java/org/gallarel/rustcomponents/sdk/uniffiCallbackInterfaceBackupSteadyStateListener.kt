/*
 * Lets native code drive a Kotlin BackupSteadyStateListener that it knows only by a Long handle.
 * The onUpdate object looks the handle up in FfiConverterTypeBackupSteadyStateListener.handleMap,
 * lifts the status buffer into a backup upload state and calls the listener. The uniffiFree and
 * uniffiClone objects remove or duplicate entries in that same map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceBackupSteadyStateListener {

    internal object `onUpdate` : UniffiCallbackInterfaceBackupSteadyStateListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `status`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs eagerly, before makeCall is built, so it is not part of the work
            // handed to uniffiTraitInterfaceCall.
            val uniffiObj = FfiConverterTypeBackupSteadyStateListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeBackupUploadState.lift(`status`),
                )
            }
            // onUpdate returns Unit, so nothing is written through uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeBackupSteadyStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeBackupSteadyStateListener.handleMap.clone(handle)
        }
    }

    /**
     * The arguments are positional: uniffiFree, then uniffiClone, then the method objects, in the
     * constructor's parameter order.
     */
    internal var vtable = UniffiVTableCallbackInterfaceBackupSteadyStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `onUpdate`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupsteadystatelistener(vtable)
    }
}
