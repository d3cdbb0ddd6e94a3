/*
 * Delivers native transfer-progress reports to a Kotlin ProgressWatcher looked up by its Long
 * handle in FfiConverterTypeProgressWatcher.handleMap. transmissionProgress lifts one
 * TransmissionProgress value from the buffer and calls the watcher, which returns nothing.
 * uniffiFree and uniffiClone remove or duplicate the handle's entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceProgressWatcher {

    internal object `transmissionProgress` : UniffiCallbackInterfaceProgressWatcherMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `progress`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle is resolved eagerly. Lifting progress is deferred to the lambda that
            // uniffiTraitInterfaceCall runs.
            val uniffiObj = FfiConverterTypeProgressWatcher.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`transmissionProgress`(
                    FfiConverterTypeTransmissionProgress.lift(`progress`),
                )
            }
            // The Unit result is ignored and nothing is written to the out pointer.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeProgressWatcher.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeProgressWatcher.handleMap.clone(handle)
        }
    }

    /**
     * Besides the free and clone handlers, the vtable holds only the single transmissionProgress
     * slot.
     */
    internal var vtable = UniffiVTableCallbackInterfaceProgressWatcher.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `transmissionProgress`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_progresswatcher(vtable)
    }
}
