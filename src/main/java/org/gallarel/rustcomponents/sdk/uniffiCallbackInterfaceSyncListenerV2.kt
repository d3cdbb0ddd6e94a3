/*
 * Forwards sync responses from Rust to a Kotlin SyncListenerV2. Each call from Rust carries a
 * handle, resolved through the converter's handle map, and a buffer that is lifted into a sync
 * response before the listener's onUpdate runs. Failures become an error status on
 * uniffiCallStatus. The vtable that register passes to the native library also carries clone and
 * free entries for handles.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

public object uniffiCallbackInterfaceSyncListenerV2 {
    internal object onUpdate : UniffiCallbackInterfaceSyncListenerV2Method0 {
        override fun callback(
            `uniffiHandle`: Long,
                `response`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
        val uniffiObj =  FfiConverterTypeSyncListenerV2.handleMap.get(uniffiHandle)
        // The lambda defers lifting the response until inside the try, so a decoding failure is
        // reported like a listener exception.
        val makeCall = {
            uniffiObj.`onUpdate`(
            FfiConverterTypeSyncResponseV2.lift(`response`), 
            )
        }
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
            // Invoked by Rust to release its handle, and the entry is removed from the handle map.
            FfiConverterTypeSyncListenerV2.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSyncListenerV2.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSyncListenerV2.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_synclistenerv2(vtable)
    }
}
