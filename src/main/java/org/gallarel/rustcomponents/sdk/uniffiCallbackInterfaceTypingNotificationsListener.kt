/*
 * Forwards typing-notification updates from Rust to a Kotlin listener. The vtable bundles
 * uniffiFree, uniffiClone and call, and register installs it in the native library. Each callback
 * then maps the Long handle that Rust passes to a listener held in
 * FfiConverterTypeTypingNotificationsListener.handleMap.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceTypingNotificationsListener {
    /**
     * Arguments are positional, so their order must follow the by-value constructor's parameters.
     */
    internal var vtable: UniffiVTableCallbackInterfaceTypingNotificationsListener.UniffiByValue =
        UniffiVTableCallbackInterfaceTypingNotificationsListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            call,
        )


    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_typingnotificationslistener(vtable)
    }

    
    internal object call: UniffiCallbackInterfaceTypingNotificationsListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            typingUserIds: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeTypingNotificationsListener.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                
                uniffiObj.`call`(  FfiConverterSequenceString.lift(typingUserIds),   )
            }

            
            // The listener returns Unit, so there is no result to write back.
            val writeReturn = { value: Unit -> Unit }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Errors other than Exception are not caught here and propagate out of the
                // callback.
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removes the entry for this handle from the shared map, which the other two callbacks
            // also read.
            FfiConverterTypeTypingNotificationsListener.handleMap.remove(handle)
        }
    }

    
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeTypingNotificationsListener.handleMap.clone(handle)
        }
    }

}
