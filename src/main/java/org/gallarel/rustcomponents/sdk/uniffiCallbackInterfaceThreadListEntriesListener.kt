/*
 * Delivers thread list changes from native code to a Kotlin listener through a JNA callback table.
 * Each callback gets a Long handle and works on the listener stored under it in the handle map.
 * onUpdate calls that listener, clone registers a second handle, and free drops one. A batch of
 * updates arrives as one Rust buffer and is lifted into a list before the listener sees it.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

object uniffiCallbackInterfaceThreadListEntriesListener {
    internal object onUpdate: UniffiCallbackInterfaceThreadListEntriesListenerMethod0 {
        override fun callback(`uniffiHandle`: Long,`diff`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeThreadListEntriesListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.onUpdate(
                        FfiConverterSequenceTypeThreadListUpdate.lift(diff),
                )
                Unit
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                // Only Exception is caught here, so an Error thrown by the listener is not turned
                // into a status.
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
            return FfiConverterTypeThreadListEntriesListener.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            FfiConverterTypeThreadListEntriesListener.handleMap.remove(handle)
        }
    }

    /**
     * Stored on the singleton so the structure and its callbacks stay reachable for native code.
     * The positional order sets which slot each callback fills.
     */
    internal var vtable = UniffiVTableCallbackInterfaceThreadListEntriesListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistentrieslistener(vtable)
    }
}
