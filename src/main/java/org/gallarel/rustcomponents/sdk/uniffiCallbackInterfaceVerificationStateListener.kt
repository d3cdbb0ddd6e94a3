/*
 * Delivers verification state changes from Rust to a Kotlin listener. register hands the native
 * library a vtable of uniffiFree, uniffiClone and onUpdate. Rust then passes Long handles, which
 * these callbacks look up in FfiConverterTypeVerificationStateListener.handleMap.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceVerificationStateListener {
    /**
     * Held in this object's field, which keeps the vtable and its callback objects reachable from
     * Kotlin.
     */
    internal var vtable: UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue =
        UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )


    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_verificationstatelistener(vtable)
    }

    
    internal object onUpdate: UniffiCallbackInterfaceVerificationStateListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            status: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeVerificationStateListener.handleMap.get(uniffiHandle)
            // Lifting status to a VerificationState happens inside the lambda, so its failures are
            // caught below.
            val makeCall = { -> 
                
                uniffiObj.`onUpdate`(  FfiConverterTypeVerificationState.lift(status),   )
            }

            
            val writeReturn = { value: Unit -> Unit }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // If stackTraceToString throws, the fallback empty string is sent instead.
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removes the handle's entry; onUpdate and uniffiClone read the same map.
            FfiConverterTypeVerificationStateListener.handleMap.remove(handle)
        }
    }

    
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeVerificationStateListener.handleMap.clone(handle)
        }
    }

}
