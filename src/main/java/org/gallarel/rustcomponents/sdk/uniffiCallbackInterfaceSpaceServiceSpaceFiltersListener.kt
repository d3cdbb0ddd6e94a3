/*
 * Delivers space filter updates from Rust to a Kotlin listener. The listener is stored in a handle
 * map, and Rust passes its Long handle. onUpdate resolves the handle, decodes the buffer into a
 * sequence of filter updates and calls the listener, while uniffiClone and uniffiFree manage
 * handle-map entries. register hands the combined vtable to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

public object uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener {
    internal object onUpdate : UniffiCallbackInterfaceSpaceServiceSpaceFiltersListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
                `filterUpdates`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
        // Resolves the listener registered under the handle Rust passed in.
        val uniffiObj =  FfiConverterTypeSpaceServiceSpaceFiltersListener.handleMap.get(uniffiHandle)
        val makeCall = {
            uniffiObj.`onUpdate`(
            FfiConverterSequenceTypeSpaceFilterUpdate.lift(`filterUpdates`), 
            )
        }
        val writeReturn = { _: Unit -> Unit }
        try {
            // Runs the decode and the call, and writeReturn discards the Unit result.
            writeReturn(makeCall())
        } catch (e: Exception) {
            // Report the failure to Rust as an unexpected error carrying the stack trace
            val message = try {
                e.stackTraceToString()
            } catch (t: Throwable) {
                ""
            }
            uniffiCallStatus.code = 2
            uniffiCallStatus.error_buf = FfiConverterString.lower(message)
        }
        }
        
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Called by Rust when it drops a handle, so the map entry for that handle is removed.
            FfiConverterTypeSpaceServiceSpaceFiltersListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSpaceServiceSpaceFiltersListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSpaceServiceSpaceFiltersListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicespacefilterslistener(vtable)
    }
}
