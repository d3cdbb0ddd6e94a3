/*
 * Reports undecryptable events from Rust to a Kotlin delegate. register installs a vtable of
 * uniffiFree, uniffiClone and onUtd. Rust then refers to the delegate only by a Long handle, and
 * every callback resolves that handle in FfiConverterTypeUnableToDecryptDelegate.handleMap.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceUnableToDecryptDelegate {
    internal var vtable: UniffiVTableCallbackInterfaceUnableToDecryptDelegate.UniffiByValue =
        UniffiVTableCallbackInterfaceUnableToDecryptDelegate.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUtd,
        )


    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_unabletodecryptdelegate(vtable)
    }

    
    internal object onUtd: UniffiCallbackInterfaceUnableToDecryptDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            info: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This lookup sits outside the try below, so a lookup failure does not set the call
            // status.
            val uniffiObj = FfiConverterTypeUnableToDecryptDelegate.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                
                uniffiObj.`onUtd`(  FfiConverterTypeUnableToDecryptInfo.lift(info),   )
            }

            
            val writeReturn = { value: Unit -> Unit }

            // On success the status is left untouched; on an Exception it gets code 2 and the
            // message.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                // The trace text is lowered into a buffer for the Rust side to read.
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeUnableToDecryptDelegate.handleMap.remove(handle)
        }
    }

    
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns the handle that the map's clone gives back for the same delegate.
            return FfiConverterTypeUnableToDecryptDelegate.handleMap.clone(handle)
        }
    }

}
