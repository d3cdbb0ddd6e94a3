/*
 * Bridges Rust updates to a Kotlin joined-spaces listener. Rust refers to the listener by a Long
 * handle. onUpdate looks it up in the converter's handle map, lifts the buffer into a sequence of
 * updates and calls the listener, reporting exceptions through the call status instead of letting
 * them propagate.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

public object uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener {
    internal object onUpdate : UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
                `roomUpdates`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
        val uniffiObj =  FfiConverterTypeSpaceServiceJoinedSpacesListener.handleMap.get(uniffiHandle)
        val makeCall = {
            uniffiObj.`onUpdate`(
            FfiConverterSequenceTypeSpaceListUpdate.lift(`roomUpdates`), 
            )
        }
        val writeReturn = { _: Unit -> Unit }
        try {
            writeReturn(makeCall())
        } catch (e: Exception) {
            // Report the failure to Rust as an unexpected error carrying the stack trace
            val message = try {
                // Rendering the trace is itself guarded, so a status and a message are still set
                // even if it fails, with the message left empty.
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
            FfiConverterTypeSpaceServiceJoinedSpacesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns the Long produced by the map's clone, so Rust gets its own handle.
            return FfiConverterTypeSpaceServiceJoinedSpacesListener.handleMap.clone(handle)
        }
    }

    /**
     * The arguments are positional, so free, clone and onUpdate must stay in the order the
     * constructor declares.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicejoinedspaceslistener(vtable)
    }
}
