/*
 * Connects a Kotlin listener for thread list pagination state to native code via a JNA vtable. The
 * state arrives in a buffer typed from the matrix_sdk_ui bindings and is lifted with that
 * package's converter, while errors still go out through this package's string converter.
 * Listeners are found by Long handle in the handle map; clone adds a handle for the same entry and
 * free removes one.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import uniffi.matrix_sdk_ui.FfiConverterTypeThreadListPaginationState

object uniffiCallbackInterfaceThreadListPaginationStateListener {
    internal object onUpdate: UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0 {
        override fun callback(`uniffiHandle`: Long,`state`: uniffi.matrix_sdk_ui.RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // The lookup runs before the try block, so anything it throws is not converted into an
            // error status.
            val uniffiObj = FfiConverterTypeThreadListPaginationStateListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.onUpdate(
                        FfiConverterTypeThreadListPaginationState.lift(state),
                )
                Unit
            }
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
            return FfiConverterTypeThreadListPaginationStateListener.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            FfiConverterTypeThreadListPaginationStateListener.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceThreadListPaginationStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    /**
     * Registers the vtable with the library so native code can invoke these callbacks.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistpaginationstatelistener(vtable)
    }
}
