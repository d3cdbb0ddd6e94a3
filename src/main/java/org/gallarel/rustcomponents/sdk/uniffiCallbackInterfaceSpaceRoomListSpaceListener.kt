/*
 * Lets Rust code call back into a Kotlin listener object. Rust holds only a numeric handle, and
 * each callback here resolves that handle through the converter's handle map. onUpdate decodes the
 * buffer, invokes the listener and turns any exception into an error status, while uniffiClone and
 * uniffiFree add and drop handle-map entries. All three are packed into vtable, which register
 * passes to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

public object uniffiCallbackInterfaceSpaceRoomListSpaceListener {
    internal object onUpdate : UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
                `space`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
        val uniffiObj =  FfiConverterTypeSpaceRoomListSpaceListener.handleMap.get(uniffiHandle)
        // Wrapped in a lambda so that decoding the buffer and the listener call both run inside
        // the try below.
        val makeCall = {
            uniffiObj.`onUpdate`(
            FfiConverterOptionalTypeSpaceRoom.lift(`space`), 
            )
        }
        // The listener returns Unit, so nothing is written through uniffiOutReturn.
        val writeReturn = { _: Unit -> Unit }
        try {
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
            FfiConverterTypeSpaceRoomListSpaceListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSpaceRoomListSpaceListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistspacelistener(vtable)
    }
}
