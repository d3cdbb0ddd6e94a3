/*
 * Lets native code push sync service state changes into a Kotlin observer via a JNA vtable of
 * three callbacks. Observers sit in a handle map keyed by Long handles, which are all Rust keeps.
 * clone hands back a new handle for the same entry, and free removes one. onUpdate lifts the state
 * from a Rust buffer, calls the observer and reports any exception as an error status.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

object uniffiCallbackInterfaceSyncServiceStateObserver {
    internal object onUpdate: UniffiCallbackInterfaceSyncServiceStateObserverMethod0 {
        override fun callback(`uniffiHandle`: Long,`state`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeSyncServiceStateObserver.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.onUpdate(
                        FfiConverterTypeSyncServiceState.lift(state),
                )
                Unit
            }
            // The observer returns nothing, so this step writes no return value into
            // uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // Report an unexpected error back to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) : Long {
            return FfiConverterTypeSyncServiceStateObserver.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            FfiConverterTypeSyncServiceStateObserver.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSyncServiceStateObserver.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncservicestateobserver(vtable)
    }
}
